/*
 * Describes one equity pledge: the company whose equity is pledged, the pledgor and the pledgee
 * with their codes and ids, the pledged amount, the registration number, two dates and a status.
 * Every field starts as the empty string instead of null. Getters on a fresh object are therefore
 * safe to concatenate or compare without null checks, until a setter passes null.
 */
package com.selmetix.risk.platform.ocean.dto;

/**
 * 股权出质
 */
public class EquityPledgeInfo {
    /**
     * Because of these defaults, an unset field and a field set to the empty string look the same
     * to a reader. Test for emptiness rather than null to detect missing data.
     */
    private String pledgorTargetName = ""; //"出质标的企业名称"
    private String pledgorTargetCode = ""; //"出质标的企业代码"
    private String pledgorName = "";       //"出质人"
    private String pledgorCode = "";      //"出质人代码"
    /**
     * pubDate and regDate are separate values held as plain text. Nothing here parses or orders
     * them.
     */
    private String pubDate = "";           //"数据刊登日期"
    private String regNum = "";            //"登记编号"
    private String pledgorId = "";         //"出质信息ID"
    /**
     * The amount is text, not a number, so parsing and any unit handling fall to the consumer.
     */
    private String pledgeAmount = "";      //"出质额"
    private String pledgeeName = "";       //"质权人"
    private String pledgeeCode = "";       //"质权人代码"
    private String pledgeeId = "";         //"质权信息ID"
    private String regDate = "";           //"登记日期"
    /**
     * Free text with no fixed set of values here, so any status string from the source is
     * accepted.
     */
    private String status = "";            //"状态"

    public String getPledgorName() {
        return pledgorName;
    }

    /**
     * Like every setter in this class, this stores null if given null, replacing the empty-string
     * default, so the null-free guarantee holds only for fields never set.
     */
    public void setPledgorName(String pledgorName) {
        this.pledgorName = pledgorName;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public String getPledgorId() {
        return pledgorId;
    }

    public void setPledgorId(String pledgorId) {
        this.pledgorId = pledgorId;
    }

    public String getPledgeAmount() {
        return pledgeAmount;
    }

    public void setPledgeAmount(String pledgeAmount) {
        this.pledgeAmount = pledgeAmount;
    }

    public String getPledgeeName() {
        return pledgeeName;
    }

    public void setPledgeeName(String pledgeeName) {
        this.pledgeeName = pledgeeName;
    }

    public String getPledgeeId() {
        return pledgeeId;
    }

    public void setPledgeeId(String pledgeeId) {
        this.pledgeeId = pledgeeId;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getPledgorCode() {
        return pledgorCode;
    }

    public void setPledgorCode(String pledgorCode) {
        this.pledgorCode = pledgorCode;
    }

    public String getPledgorTargetCode() {
        return pledgorTargetCode;
    }

    public void setPledgorTargetCode(String pledgorTargetCode) {
        this.pledgorTargetCode = pledgorTargetCode;
    }

    public String getPledgorTargetName() {
        return pledgorTargetName;
    }

    public void setPledgorTargetName(String pledgorTargetName) {
        this.pledgorTargetName = pledgorTargetName;
    }

    public String getPledgeeCode() {
        return pledgeeCode;
    }

    public void setPledgeeCode(String pledgeeCode) {
        this.pledgeeCode = pledgeeCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
