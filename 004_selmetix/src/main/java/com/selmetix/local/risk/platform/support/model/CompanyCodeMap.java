/*
 * Lombok bean of one wind-code to company-code pair. Equality compares both codes, so duplicate
 * rows compare equal.
 */
package com.selmetix.local.risk.platform.support.model;

import lombok.Data;

/**
 * A row of company_code_map: a security's wind code and its company code.
 */
@Data
public class CompanyCodeMap {
    private String windCode;
    private String companyCode;
}
