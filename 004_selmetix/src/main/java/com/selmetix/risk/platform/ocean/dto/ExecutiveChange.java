/*
 * Records one executive appointment for a company: the person's name and id, the duty held, and
 * start and end dates. All values are nullable strings with plain accessors.
 */
package com.selmetix.risk.platform.ocean.dto;

public class ExecutiveChange {
    private String companyCode;	//'公司代码',
    private String executiveName;	//'管理人高管',
    private String executiveId;	//'高管ID',
    private String duty;	//'管理人职务',
    /**
     * startDate and endDate are independent, unparsed strings. Nothing requires either to be set
     * or checks that start comes before end.
     */
    private String startDate;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getExecutiveId() {
        return executiveId;
    }

    public void setExecutiveId(String executiveId) {
        this.executiveId = executiveId;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getExecutiveName() {
        return executiveName;
    }

    public void setExecutiveName(String executiveName) {
        this.executiveName = executiveName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    /**
     * Declared after the methods but still an ordinary instance field that starts as null like the
     * others.
     */
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
