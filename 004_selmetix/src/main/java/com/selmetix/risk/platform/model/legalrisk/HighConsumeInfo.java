/*
 * Lombok bean of eight string fields that subclasses such as RestrictHighConsumeNew inherit
 * unchanged; dates stay raw text.
 */
package com.selmetix.risk.platform.model.legalrisk;

import lombok.Data;

/**
 * A restriction-of-high-consumption record (companyCode/companyName hold the JSON array text of
 * the companies).
 */
@Data
public class HighConsumeInfo {
    private String time;
    private String companyCode;
    private String companyName;
    private String personName;
    private String judicialId;
    private String judicialTime;
    private String courtName;
    private String statusType;
}
