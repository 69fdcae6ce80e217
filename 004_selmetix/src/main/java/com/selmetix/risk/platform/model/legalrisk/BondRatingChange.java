/*
 * Holds one bond rating change as a mutable bean, and each field is set and read through a plain
 * getter and setter pair with no checks. Spring Data's @Id marks id as the stored identifier.
 * Dates and ratings are kept as text, except dateInt and adjustType, which are boxed Integers that
 * may be null. The only logic is the natural ordering, which sorts records by latestRankDate read
 * as an integer, largest first, so a sorted list has the highest value at index 0. lastRankDate
 * and dateInt play no part in that ordering.
 */
package com.selmetix.risk.platform.model.legalrisk;

import cn.hutool.core.util.NumberUtil;

import org.jetbrains.annotations.NotNull;
import org.springframework.data.annotation.Id;

/**
 * 内资债券评级调整信息
 */
public class BondRatingChange implements Comparable<BondRatingChange> {
    /**
     * Spring Data maps this field as the record's identifier, and it stays null until set.
     */
    @Id
    private String id;

    private String bondCode;

    private String companyCode;

    private String lastRankDate;

    /**
     * This field is boxed, so an unset value stays null and unboxing it into an int throws
     * NullPointerException. compareTo does not read it.
     */
    private Integer dateInt;

    private Integer adjustType;

    private String ratingChangeType;

    private String mainRating;

    private String name;

    private String lastRank;

    private String historyRank;

    private String publisherId;

    private String organization;

    private String bondType;

    private String warrantorClass;

    private String rank;

    /**
     * This is the one field compareTo reads. It counts as its number only when it parses as an
     * int, and otherwise it orders as 0.
     */
    private String latestRankDate;

    private String evaluationOrganizationId;

    private String warrantor;

    private String issuer;

    private String createTime;

    public String getRatingChangeType() {
        return ratingChangeType;
    }

    public void setRatingChangeType(String ratingChangeType) {
        this.ratingChangeType = ratingChangeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getDateInt() {
        return dateInt;
    }

    public void setDateInt(Integer dateInt) {
        this.dateInt = dateInt;
    }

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

    /**
     * Orders descending by latestRankDate: it parses both sides and then negates the ascending
     * comparison. Ties return 0, so a stable sort such as Collections.sort keeps their input
     * order.
     */
    @Override
    public int compareTo(@NotNull BondRatingChange o) {
        // Text that NumberUtil.isInteger rejects, such as non-numeric text or a number past int
        // range, becomes 0 and so sorts after every positive value. The check runs first so
        // parseInt never gets text it would throw on.
        int num1 = NumberUtil.isInteger(this.getLatestRankDate()) ? Integer.parseInt(this.getLatestRankDate()) : 0;
        int num2 = NumberUtil.isInteger(o.getLatestRankDate()) ? Integer.parseInt(o.getLatestRankDate()) : 0;
        // Integer.compare returns -1, 0 or 1, so negating it cannot overflow. For example, if this
        // holds "300" and o holds "120", compare gives 1, which is negated to -1, so this record
        // comes first.
        return -Integer.compare(num1, num2);
    }
}
