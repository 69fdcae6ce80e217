/*
 * Lombok bean exposing just the company code text through generated accessors.
 */
package com.selmetix.risk.platform.model.legalrisk;

import lombok.Data;

/**
 * A guarantee event (companyCode holds the JSON array text of the companies concerned).
 */
@Data
public class Guarantee {
    private String companyCode;
}
