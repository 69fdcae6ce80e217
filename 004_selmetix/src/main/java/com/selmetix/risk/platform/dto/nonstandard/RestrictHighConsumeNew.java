package com.selmetix.risk.platform.dto.nonstandard;

import lombok.Data;

/**
 * A restriction-of-high-consumption record as the reports hand it out (JSON field names).
 */
@Data
public class RestrictHighConsumeNew {
    private String time;
    private String companyCode;
    private String companyName;
    private String personName;
    private String judicialId;
    private String judicialTime;
    private String courtName;
    private String statusType;
}
