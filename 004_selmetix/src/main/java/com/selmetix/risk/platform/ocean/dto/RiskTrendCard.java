/*
 * Lombok bean with a single company name field.
 */
package com.selmetix.risk.platform.ocean.dto;

import lombok.Data;

/**
 * One risk trend item; TagCodeAnnotationFactory falls back to its company name.
 */
@Data
public class RiskTrendCard {
    private String companyName;
}
