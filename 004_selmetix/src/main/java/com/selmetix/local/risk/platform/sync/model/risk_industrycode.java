/*
 * Holds eight String fields as a mutable bean with hand-written accessors: each getter returns its
 * field and each setter overwrites it. No equals, hashCode or toString is declared, so two
 * instances with identical values still compare unequal under Object's identity check.
 */
package com.selmetix.local.risk.platform.sync.model;

public class risk_industrycode {
    /**
     * 债券代码
     */
    private String windCode;
    /**
     * 债券名称
     */
    private String secName;
    /**
     * 行业分类代码
     */
    private String tradeCode;
    /**
     * 行业板块代码
     */
    private String sectorCode;
    /**
     * 属性编号
     */
    private String compId;
    /**
     * 公司代码
     */
    private String compCode;
    /**
     * 公司名称
     */
    private String compName;
    /**
     * 行业名称
     */
    private String industryName;

    public String getWindCode() {
        return windCode;
    }

    /**
     * Setters store the argument as given, with no null check or trimming, so null or empty codes
     * pass through unchanged.
     */
    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getSectorCode() {
        return sectorCode;
    }

    public void setSectorCode(String sectorCode) {
        this.sectorCode = sectorCode;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * industryName is separate from tradeCode and sectorCode, and nothing here keeps the name
     * consistent with either code.
     */
    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
}
