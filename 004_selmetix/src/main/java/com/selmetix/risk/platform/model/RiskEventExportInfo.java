/*
 * Lombok bean of five text fields; time and level are strings, so formatting falls to whoever
 * fills them.
 */
package com.selmetix.risk.platform.model;

import lombok.Data;

/**
 * One event row of the monitoring risk report (CorpMonitorRiskReport).
 */
@Data
public class RiskEventExportInfo {
    private String time;
    private String companyName;
    private String tag;
    private String level;
    private String eventAbstract;
}
