/*
 * Holds one enterprise rating record as a mutable bean whose getters and setters read and write
 * fields directly. Dates such as afficheDate and previousRatingDate are kept as Strings, so no
 * parsing or format check happens here. The createTime field is filled at construction by
 * ToolUtil.getNowTime(). It is the only field with a Spring Data MongoDB @Field annotation, which
 * fixes its stored key name.
 */
package com.selmetix.risk.platform.bussiness.homepage.model.dto;

import com.selmetix.risk.platform.config.exportdata.tools.ToolUtil;

import org.springframework.data.mongodb.core.mapping.Field;

public class TB_risk_enterpriserating {

    /**
     * Boxed Integer fields start as null, unlike createTime, which gets a value in every new
     * instance.
     */
    private Integer dateInt;

    private Integer queryType;
    /**
     * These dates are raw text, so comparing two of them orders them character by character rather
     * than by calendar unless their formats line up.
     */
    private String afficheDate;
    private String previousRatingDate;
    private String windCode;
    private String companyCode;
    private String ratingObjectProperty;
    private String area;
    /**
     * This value is stored as given, and nothing here derives it from previousRating and credit.
     */
    private String changesOfRating;
    private String ratingType;
    private String orgName;
    private String credit;
    private String ratingOutlook;
    private String companyId;
    private String shortName;
    private String windSec;
    private String companyName;
    private String previousRating;
    private String enterpriseCharacter;
    private String evaluationOrganizationId;
    /**
     * The constant is static, so it is shared by the class and is not stored with any record.
     */
    public static final String tableName = "risk_enterpriserating";

    /**
     * Naming the document key explicitly keeps the stored key as createTime even if the Java field
     * is renamed. The initializer runs on every construction, so an object built by a no-argument
     * constructor and then populated keeps getNowTime's result whenever the source holds no
     * createTime.
     */
    @Field("createTime")
    private String createTime = ToolUtil.getNowTime();

    public Integer getDateInt() {
        return this.dateInt;
    }

    public void setDateInt(Integer dateInt) {
        this.dateInt = dateInt;
    }

    public Integer getQueryType() {
        return this.queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public String getAfficheDate() {
        return this.afficheDate;
    }

    public void setAfficheDate(String afficheDate) {
        this.afficheDate = afficheDate;
    }

    public String getPreviousRatingDate() {
        return this.previousRatingDate;
    }

    public void setPreviousRatingDate(String previousRatingDate) {
        this.previousRatingDate = previousRatingDate;
    }

    public String getWindCode() {
        return this.windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getRatingObjectProperty() {
        return this.ratingObjectProperty;
    }

    public void setRatingObjectProperty(String ratingObjectProperty) {
        this.ratingObjectProperty = ratingObjectProperty;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getChangesOfRating() {
        return this.changesOfRating;
    }

    public void setChangesOfRating(String changesOfRating) {
        this.changesOfRating = changesOfRating;
    }

    public String getRatingType() {
        return this.ratingType;
    }

    public void setRatingType(String ratingType) {
        this.ratingType = ratingType;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCredit() {
        return this.credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getRatingOutlook() {
        return this.ratingOutlook;
    }

    public void setRatingOutlook(String ratingOutlook) {
        this.ratingOutlook = ratingOutlook;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getWindSec() {
        return this.windSec;
    }

    public void setWindSec(String windSec) {
        this.windSec = windSec;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPreviousRating() {
        return this.previousRating;
    }

    public void setPreviousRating(String previousRating) {
        this.previousRating = previousRating;
    }

    public String getEnterpriseCharacter() {
        return this.enterpriseCharacter;
    }

    public void setEnterpriseCharacter(String enterpriseCharacter) {
        this.enterpriseCharacter = enterpriseCharacter;
    }

    public String getEvaluationOrganizationId() {
        return this.evaluationOrganizationId;
    }

    public void setEvaluationOrganizationId(String evaluationOrganizationId) {
        this.evaluationOrganizationId = evaluationOrganizationId;
    }

    /**
     * Returns the value set at construction unless setCreateTime has replaced it.
     */
    public String getCreateTime() {
        return this.createTime;
    }

    /**
     * Overwrites the initializer's value. Passing null clears it, and nothing in this class
     * restores it afterwards.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
