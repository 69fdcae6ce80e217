/*
 * Holds one change record of a company's registered capital: the company code, an id linking the
 * record to its parent capital record, the change text and a cut-off time. All four values are
 * unchecked strings.
 */
package com.selmetix.risk.platform.ocean.dto;

public class Capital {
    private String companyCode;	//'公司代码',
    private String capitalId;	//'所属注册资本信息ID',	外键
    private String capitalContent;	//'注册资本变化内容',
    /**
     * Kept as text with no parsing, so its format is whatever the source supplies.
     */
    private String cutOffTime;	//'注册资本变化截止日期',

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCapitalId() {
        return capitalId;
    }

    public void setCapitalId(String capitalId) {
        this.capitalId = capitalId;
    }

    public String getCapitalContent() {
        return capitalContent;
    }

    public void setCapitalContent(String capitalContent) {
        this.capitalContent = capitalContent;
    }

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }
}
