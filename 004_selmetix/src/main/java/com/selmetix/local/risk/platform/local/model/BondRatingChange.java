/*
 * Holds one bond rating change record as a plain mutable bean with a no-argument constructor and a
 * getter and setter per field. The @Id annotation marks the field that Spring Data maps to the
 * stored document's identifier. Every value passes through unchecked: the setters do no
 * validation, trimming or parsing. Most dates are kept as strings in whatever form they arrive,
 * except the announcement date, which is held as an Integer.
 */
package com.selmetix.local.risk.platform.local.model;

import org.springframework.data.annotation.Id;

/**
 * 债券评级变动原始评级数据实体类 【债券基本信息】
 */
public class BondRatingChange {
    /**
     * Spring Data uses this annotated field as the document key, so renaming or retyping it
     * changes how records are matched on save and load.
     */
    @Id
    private String id;// ID mongoDB

    private String bondCode;// 债券代码

    private String companyCode;// --发行人

    private String lastRankDate;// --上次主体评级日期

    /**
     * Unlike the string date fields, this is a boxed Integer, so it is null when the source lacks
     * it.
     */
    private Integer dateInt;// --公告日期

    /**
     * Boxed Integer, so an absent value stays null rather than becoming 0.
     */
    private Integer adjustType;// --调整原因类别

    private String mainRating;// --主体评级

    private String name;// --债券简称

    private String lastRank;// --上次评级

    private String historyRank;//[关联上次补充评级]

    private String publisherId;// --发布主体

    private String organization;// --评级机构

    private String bondType;// --债券类型

    private String warrantorClass;// --提供担保方的类型

    private String rank;// --评级

    /**
     * Held as text, like lastRankDate, so comparing or sorting these two dates works only if every
     * source uses the same string format.
     */
    private String latestRankDate;// --评级日期

    private String evaluationOrganizationId;// --评级机构ID

    private String warrantor;// --提供担保方的主体代码

    private String issuer;// --发行人

    /**
     * Kept as a string with no format check; whatever the writer sets is stored as is.
     */
    private String createTime;// mogo 新增时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the boxed value, so assigning it to an int when the field is null throws
     * NullPointerException.
     */
    public Integer getDateInt() {
        return dateInt;
    }

    public void setDateInt(Integer dateInt) {
        this.dateInt = dateInt;
    }

    /**
     * The same null caution applies: unboxing an unset adjustment type throws rather than yielding
     * 0.
     */
    public Integer getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(Integer adjustType) {
        this.adjustType = adjustType;
    }

    public String getBondCode() {
        return bondCode;
    }

    public void setBondCode(String bondCode) {
        this.bondCode = bondCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getLastRankDate() {
        return lastRankDate;
    }

    public void setLastRankDate(String lastRankDate) {
        this.lastRankDate = lastRankDate;
    }

    /**
     * Returned exactly as stored; no rating scale is applied, so comparing ratings is left to the
     * caller.
     */
    public String getMainRating() {
        return mainRating;
    }

    public void setMainRating(String mainRating) {
        this.mainRating = mainRating;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastRank() {
        return lastRank;
    }

    public void setLastRank(String lastRank) {
        this.lastRank = lastRank;
    }

    public String getHistoryRank() {
        return historyRank;
    }

    public void setHistoryRank(String historyRank) {
        this.historyRank = historyRank;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getBondType() {
        return bondType;
    }

    public void setBondType(String bondType) {
        this.bondType = bondType;
    }

    public String getWarrantorClass() {
        return warrantorClass;
    }

    public void setWarrantorClass(String warrantorClass) {
        this.warrantorClass = warrantorClass;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLatestRankDate() {
        return latestRankDate;
    }

    public void setLatestRankDate(String latestRankDate) {
        this.latestRankDate = latestRankDate;
    }

    public String getEvaluationOrganizationId() {
        return evaluationOrganizationId;
    }

    public void setEvaluationOrganizationId(String evaluationOrganizationId) {
        this.evaluationOrganizationId = evaluationOrganizationId;
    }

    public String getWarrantor() {
        return warrantor;
    }

    public void setWarrantor(String warrantor) {
        this.warrantor = warrantor;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
