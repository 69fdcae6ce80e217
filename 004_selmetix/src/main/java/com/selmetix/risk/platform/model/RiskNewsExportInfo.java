/*
 * Lombok bean of eight text fields; date, level and url are plain strings, so any formatting falls
 * to whoever fills them.
 */
package com.selmetix.risk.platform.model;

import lombok.Data;

/**
 * One news row of the monitoring risk report (CorpMonitorRiskReport, ExcelDataHandler).
 */
@Data
public class RiskNewsExportInfo {
    private String pubDate;
    private String corpName;
    private String newsTag;
    private String newsTitle;
    private String newsAbstract;
    private String newsSource;
    private String newsLevel;
    private String newsUrl;
}
