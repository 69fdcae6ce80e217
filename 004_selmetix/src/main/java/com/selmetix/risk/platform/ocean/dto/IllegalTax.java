/*
 * Holds one published tax violation record for a company: the facts, the case details and the
 * publish date, each a nullable string with a plain getter and setter.
 */
package com.selmetix.risk.platform.ocean.dto;

/**
 * 违法纳税
 */
public class IllegalTax {
    private String companyCode;   //'公司代码',
    private String illegalFacts;   //'违法事实',
    private String caseDetail;   //'案件情况',
    /**
     * Kept as text with no parsing or range check, so its format is whatever the source sends.
     */
    private String publishDate;   //'发布日期',

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getIllegalFacts() {
        return illegalFacts;
    }

    public void setIllegalFacts(String illegalFacts) {
        this.illegalFacts = illegalFacts;
    }

    public String getCaseDetail() {
        return caseDetail;
    }

    public void setCaseDetail(String caseDetail) {
        this.caseDetail = caseDetail;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
