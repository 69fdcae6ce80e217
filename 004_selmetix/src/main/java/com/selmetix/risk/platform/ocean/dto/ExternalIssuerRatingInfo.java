/*
 * Holds one agency's latest issuer rating for a company, alongside the previous rating and its
 * time, plus the outlook and the direction of change. All nine values are strings copied in and
 * out unchanged. No comparison between the latest and previous ratings is done here, so any
 * movement must be worked out by the caller or read from changeDirection as supplied.
 */
package com.selmetix.risk.platform.ocean.dto;

public class ExternalIssuerRatingInfo {
    //  公司代码',
    private String companyCode;
    //  公司名称',
    private String companyName;
    //  评级机构',
    private String ratingAgency;
    //  最新评级时间',
    private String latestRatingTime;
    //  主体评级',
    private String issuerRating;
    //  评级展望',
    private String ratingOutlook;
    //  评级动向',
    private String changeDirection;
    //  上一次主体评级',
    private String previousIssuerRating;
    //  上一次评级时间',
    private String previousRatingTime;

    /**
     * Every getter returns null until its setter runs, since no field has an initial value.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRatingAgency() {
        return ratingAgency;
    }

    public void setRatingAgency(String ratingAgency) {
        this.ratingAgency = ratingAgency;
    }

    /**
     * Rating times are text, so ordering them needs parsing first; ParseDateUtils.parseForDate can
     * do this only for strings in its yyyyMMdd pattern.
     */
    public String getLatestRatingTime() {
        return latestRatingTime;
    }

    public void setLatestRatingTime(String latestRatingTime) {
        this.latestRatingTime = latestRatingTime;
    }

    public String getIssuerRating() {
        return issuerRating;
    }

    public void setIssuerRating(String issuerRating) {
        this.issuerRating = issuerRating;
    }

    public String getRatingOutlook() {
        return ratingOutlook;
    }

    public void setRatingOutlook(String ratingOutlook) {
        this.ratingOutlook = ratingOutlook;
    }

    /**
     * Returned exactly as supplied and never computed from issuerRating and previousIssuerRating,
     * so nothing here keeps it consistent with those two fields.
     */
    public String getChangeDirection() {
        return changeDirection;
    }

    public void setChangeDirection(String changeDirection) {
        this.changeDirection = changeDirection;
    }

    public String getPreviousIssuerRating() {
        return previousIssuerRating;
    }

    public void setPreviousIssuerRating(String previousIssuerRating) {
        this.previousIssuerRating = previousIssuerRating;
    }

    public String getPreviousRatingTime() {
        return previousRatingTime;
    }

    public void setPreviousRatingTime(String previousRatingTime) {
        this.previousRatingTime = previousRatingTime;
    }
}
