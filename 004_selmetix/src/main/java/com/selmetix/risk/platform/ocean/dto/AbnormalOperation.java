/*
 * Holds one company's listing on the abnormal-operation register as seven plain String fields. The
 * fields cover when the company was listed, which body decided it and why, and the matching
 * details of its removal. Each getter returns the field as last set, and each setter overwrites it
 * without any check.
 */
package com.selmetix.risk.platform.ocean.dto;

/**
 * 企业经营异常名录实体类
 */
public class AbnormalOperation {
    /**
     * Every field starts as null and stays null until its setter runs. A record built by the
     * implicit constructor therefore yields null for any value the source did not supply.
     */
    private String companyCode; //'公司代码',
    private String inDate;	  //'列入时间',
    private String inDterOrgan;	  //'列入决定机关',
    private String inReason;	  //'列入事由',
    /**
     * The three removal fields are independent of the three listing fields. Nothing requires them
     * to be set together, so a record with a listing but no removal simply leaves these null.
     */
    private String outDate;		  //'移出日期',
    private String outDterOrgan;    //'移出决定机关',
    private String outReason;		  //'移出事由',

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getInDterOrgan() {
        return inDterOrgan;
    }

    public void setInDterOrgan(String inDterOrgan) {
        this.inDterOrgan = inDterOrgan;
    }

    public String getInReason() {
        return inReason;
    }

    public void setInReason(String inReason) {
        this.inReason = inReason;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getOutDterOrgan() {
        return outDterOrgan;
    }

    public void setOutDterOrgan(String outDterOrgan) {
        this.outDterOrgan = outDterOrgan;
    }

    public String getOutReason() {
        return outReason;
    }

    public void setOutReason(String outReason) {
        this.outReason = outReason;
    }
}
