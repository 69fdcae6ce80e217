/*
 * Holds the settings for one report as a plain bean with hand-written accessors: name, table name,
 * query type, grouping elements, parameter items and selected fields. Only the report name is
 * changed on the way in.
 */
package com.selmetix.risk.platform.bussiness.warning.model;

import java.util.List;

/**
 * 报告配置
 */
public class ReportConfig {
    private String reportName;
    private String dbTableName;
    private String queryType;
    private String[] groupElements;
    private List<ReportParamItem> params;
    private String selectParams;//查询字段
    /**
     * Returns the stored array itself, so changes the caller makes to its elements show up in this
     * config.
     */
    public String[] getGroupElements() {
        return groupElements;
    }

    public void setGroupElements(String[] groupElements) {
        this.groupElements = groupElements;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        // The name is stored lower-cased, so code comparing against it must use lower case:
        // "Daily" is stored as "daily". A null name skips the conversion and is stored as null.
        if (reportName != null)
            reportName = reportName.toLowerCase();
        this.reportName = reportName;
    }


    public List<ReportParamItem> getParams() {
        return params;
    }

    public void setParams(List<ReportParamItem> params) {
        this.params = params;
    }


    public String getDbTableName() {
        return dbTableName;
    }

    public void setDbTableName(String dbTableName) {
        this.dbTableName = dbTableName;
    }


    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getSelectParams() {
        return selectParams;
    }

    public void setSelectParams(String selectParams) {
        this.selectParams = selectParams;
    }


    @Override
    public String toString() {
        // queryType, groupElements and selectParams are left out of this text.
        return "ReportConfig{" +
                "reportName='" + reportName + '\'' +
                ", dbTableName='" + dbTableName + '\'' +
                ", params=" + params +
                '}';
    }


}
