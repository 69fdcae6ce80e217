/*
 * Holds one chattel mortgage registration for a company: the registration date and status, the
 * mortgagee and its id, the secured claim amount and currency, and a data update time. Every
 * value, including the amount, is a String stored exactly as set, and each is null until assigned.
 */
package com.selmetix.risk.platform.ocean.dto;

public class ChattelMortgage {
    private String companyCode; //'公司代码',
    /**
     * JavaBeans introspection derives the property name id from getId and setId, so tools that
     * read this bean see id, not Id.
     */
    private String Id;    //'动产抵押信息ID',
    private String regDate;    //'登记日期',
    private String regStatus;    //'登记状态',
    private String mortgagee;    //'抵押权人',
    private String mortgageeId;    //'抵押权人ID',
    /**
     * A String rather than a number, so any sum or comparison needs a parse first. The amount is
     * only meaningful alongside securedCurrency.
     */
    private String securedClaims;    //'担保的债权数额',
    private String securedCurrency;    //'担保的债权数额币种',
    private String keyDate;    //'数据更新时间'

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getMortgagee() {
        return mortgagee;
    }

    public void setMortgagee(String mortgagee) {
        this.mortgagee = mortgagee;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getSecuredClaims() {
        return securedClaims;
    }

    public void setSecuredClaims(String securedClaims) {
        this.securedClaims = securedClaims;
    }

    public String getSecuredCurrency() {
        return securedCurrency;
    }

    public void setSecuredCurrency(String securedCurrency) {
        this.securedCurrency = securedCurrency;
    }

    public String getKeyDate() {
        return keyDate;
    }

    public void setKeyDate(String keyDate) {
        this.keyDate = keyDate;
    }

    public String getMortgageeId() {
        return mortgageeId;
    }

    public void setMortgageeId(String mortgaeeId) {
        this.mortgageeId = mortgaeeId;
    }

    public String getId() {
        return Id;
    }

    /**
     * Assigning without this. works because Java names are case-sensitive: lowercase id names only
     * the parameter, and Id is the field.
     */
    public void setId(String id) {
        Id = id;
    }
}
