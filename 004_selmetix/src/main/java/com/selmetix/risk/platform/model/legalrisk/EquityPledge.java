/*
 * Holds one equity pledge record as a mutable bean. Every field is a String that is read and
 * written through an unchecked getter and setter, and Spring Data's @Id marks id as the stored
 * identifier. Quantities, ratios, dates and the ifMortgage flag are all kept as text, so
 * arithmetic, date comparison or a yes/no test needs parsing by the caller. toString prints only
 * part of the fields.
 */
package com.selmetix.risk.platform.model.legalrisk;

import org.springframework.data.annotation.Id;

public class EquityPledge {
    @Id
    private String id;

    private String time;

    private String companyName;

    private String companyCode;

    private String pledgee;

    private String pledgor;

    /**
     * This is text, not a number, so summing quantities needs a parse. Text that does not parse,
     * such as an empty string, makes BigDecimal or Integer parsing throw NumberFormatException.
     */
    private String pledgedQuantity;

    /**
     * startDate, endDate and terminationDate are separate texts, with no check on their order.
     */
    private String startDate;

    private String endDate;

    private String terminationDate;

    /**
     * shareholdersRatio and totalPledgedRatio are independent strings, and nothing here computes
     * either one from the other or from pledgedQuantity.
     */
    private String shareholdersRatio;

    private String totalPledgedRatio;

    private String relatedDescription;

    /**
     * This is a String rather than a boolean, so any value, including null, can be stored, and
     * callers decide what counts as true.
     */
    private String ifMortgage;

    private String targetCompanyID;

    private String targetCompany;

    public String getTargetCompanyID() {
        return targetCompanyID;
    }

    public void setTargetCompanyID(String targetCompanyID) {
        this.targetCompanyID = targetCompanyID;
    }

    public String getTargetCompany() {
        return targetCompany;
    }

    public void setTargetCompany(String targetCompany) {
        this.targetCompany = targetCompany;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfMortgage() {
        return ifMortgage;
    }

    public void setIfMortgage(String ifMortgage) {
        this.ifMortgage = ifMortgage;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getRelatedDescription() {
        return relatedDescription;
    }

    public void setRelatedDescription(String relatedDescription) {
        this.relatedDescription = relatedDescription;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPledgee() {
        return pledgee;
    }

    public void setPledgee(String pledgee) {
        this.pledgee = pledgee;
    }

    public String getPledgor() {
        return pledgor;
    }

    public void setPledgor(String pledgor) {
        this.pledgor = pledgor;
    }

    public String getPledgedQuantity() {
        return pledgedQuantity;
    }

    public void setPledgedQuantity(String pledgedQuantity) {
        this.pledgedQuantity = pledgedQuantity;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(String terminationDate) {
        this.terminationDate = terminationDate;
    }

    public String getShareholdersRatio() {
        return shareholdersRatio;
    }

    public void setShareholdersRatio(String shareholdersRatio) {
        this.shareholdersRatio = shareholdersRatio;
    }

    public String getTotalPledgedRatio() {
        return totalPledgedRatio;
    }

    public void setTotalPledgedRatio(String totalPledgedRatio) {
        this.totalPledgedRatio = totalPledgedRatio;
    }

    /**
     * Prints ten fields in declaration order from time through totalPledgedRatio. It leaves out
     * id, companyCode, relatedDescription, ifMortgage, targetCompanyID and targetCompany, and an
     * unset field shows as null inside its quotes.
     */
    @Override
    public String toString() {
        return "EquityPledg{" +
                "time='" + time + '\'' +
                ", companyName='" + companyName + '\'' +
                ", pledgee='" + pledgee + '\'' +
                ", pledgor='" + pledgor + '\'' +
                ", pledgedQuantity='" + pledgedQuantity + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", terminationDate='" + terminationDate + '\'' +
                ", shareholdersRatio='" + shareholdersRatio + '\'' +
                ", totalPledgedRatio='" + totalPledgedRatio + '\'' +
                '}';
    }
}
