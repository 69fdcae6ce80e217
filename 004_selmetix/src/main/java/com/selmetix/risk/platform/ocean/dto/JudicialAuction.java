/*
 * Holds one judicial auction notice for a company: the notice id, the title of the auctioned item
 * and three separate times. All values are nullable strings whose getters and setters do no
 * checking.
 */
package com.selmetix.risk.platform.ocean.dto;

/**
 * 司法拍卖
 */
public class JudicialAuction {
    private String companyCode;  //'公司代码',
    private String auctionAnncId;  //'司法拍卖公告ID',
    private String auctionTitle;  //'拍卖标的物名称',
    /**
     * Like the two times that follow, this is unparsed text unrelated to them in code.
     */
    private String auctionTime;  //'拍卖时间',
    /**
     * startTime and endTime are independent strings. Nothing requires both to be set or checks
     * that one comes before the other.
     */
    private String startTime;   //'流拍时间',
    private String endTime;   //'中止时间',

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getAuctionAnncId() {
        return auctionAnncId;
    }

    public void setAuctionAnncId(String auctionAnncId) {
        this.auctionAnncId = auctionAnncId;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public String getAuctionTime() {
        return auctionTime;
    }

    public void setAuctionTime(String auctionTime) {
        this.auctionTime = auctionTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
