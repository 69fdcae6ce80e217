/*
 * Holds one enterprise credit rating record as a mutable bean, with a getter and setter per field
 * and no checks or derived values. Spring Data's @Id marks id as the stored identifier. dateInt
 * and queryType are boxed Integers. All other fields are Strings stored exactly as given,
 * including dates, ratings and several separate company identifiers, so callers must do any
 * parsing, comparison or cross-checking between them.
 */
package com.selmetix.risk.platform.model.legalrisk;

import org.springframework.data.annotation.Id;

public class EnterpriseRating {
    /**
     * Spring Data uses this as the identifier. It is distinct from companyId and companyCode,
     * which are ordinary data fields.
     */
    @Id
    private String id;
    /**
     * This field is a boxed Integer, so unset means null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer dateInt;
    /**
     * The same boxed rule as dateInt applies here, and the class gives the number no meaning of
     * its own.
     */
    private Integer queryType;
    /**
     * afficheDate and previousRatingDate are text, so comparing them as strings follows date order
     * only when both use a fixed-width layout with the largest unit first.
     */
    private String afficheDate;
    private String previousRatingDate;
    private String windCode;
    /**
     * companyCode, companyId and windCode are independent strings, and no link between them is
     * enforced here.
     */
    private String companyCode;
    private String ratingObjectProperty;
    private String area;
    /**
     * Stored exactly as given. The class does not derive it from previousRating and credit, so
     * changing either of those leaves this unchanged.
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
    /**
     * This identifier string is held apart from orgName, so setting one leaves the other
     * unchanged.
     */
    private String evaluationOrganizationId;
    private String createTime;

    /**
     * Returns the box itself, which may be null, so the unboxing rule on dateInt applies to
     * callers.
     */
    public Integer getDateInt() {
        return dateInt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDateInt(Integer dateInt) {
        this.dateInt = dateInt;
    }

    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public String getAfficheDate() {
        return afficheDate;
    }

    public void setAfficheDate(String afficheDate) {
        this.afficheDate = afficheDate;
    }

    public String getPreviousRatingDate() {
        return previousRatingDate;
    }

    public void setPreviousRatingDate(String previousRatingDate) {
        this.previousRatingDate = previousRatingDate;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getRatingObjectProperty() {
        return ratingObjectProperty;
    }

    public void setRatingObjectProperty(String ratingObjectProperty) {
        this.ratingObjectProperty = ratingObjectProperty;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getChangesOfRating() {
        return changesOfRating;
    }

    public void setChangesOfRating(String changesOfRating) {
        this.changesOfRating = changesOfRating;
    }

    public String getRatingType() {
        return ratingType;
    }

    public void setRatingType(String ratingType) {
        this.ratingType = ratingType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getRatingOutlook() {
        return ratingOutlook;
    }

    public void setRatingOutlook(String ratingOutlook) {
        this.ratingOutlook = ratingOutlook;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getWindSec() {
        return windSec;
    }

    public void setWindSec(String windSec) {
        this.windSec = windSec;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPreviousRating() {
        return previousRating;
    }

    public void setPreviousRating(String previousRating) {
        this.previousRating = previousRating;
    }

    public String getEnterpriseCharacter() {
        return enterpriseCharacter;
    }

    public void setEnterpriseCharacter(String enterpriseCharacter) {
        this.enterpriseCharacter = enterpriseCharacter;
    }

    public String getEvaluationOrganizationId() {
        return evaluationOrganizationId;
    }

    public void setEvaluationOrganizationId(String evaluationOrganizationId) {
        this.evaluationOrganizationId = evaluationOrganizationId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
