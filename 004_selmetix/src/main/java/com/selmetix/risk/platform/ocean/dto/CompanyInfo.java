/*
 * Serializable Lombok bean of code and name; without a declared serialVersionUID the JVM computes
 * one from the class.
 */
package com.selmetix.risk.platform.ocean.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * A company by code and name (the companies a news item reaches through penetration).
 */
@Data
public class CompanyInfo implements Serializable {
    private String companyCode;
    private String companyName;
}
