/*
 * Lombok bean; capital, proportion and report date are all strings, so parsing them is left to
 * consumers.
 */
package com.selmetix.risk.platform.wfcenterp.dto;

import lombok.Data;

/**
 * A supplier or customer of a company from its related-party transactions.
 */
@Data
public class CuppAndCustRisk {
    private String companyCode;
    private String companyName;
    private String reportDate;
    private String regCapital;
    private String proportion;
}
