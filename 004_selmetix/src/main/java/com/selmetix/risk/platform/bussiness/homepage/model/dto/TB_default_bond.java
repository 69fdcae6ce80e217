/*
 * Holds one defaulted-bond record as a plain mutable bean, in which each instance field is private
 * and is read or written directly by its own public getter and setter, with no validation,
 * defaulting or conversion. Jackson's @JsonFormat on the three Date fields fixes their JSON text
 * form as year-month-day hour:minute:second. The static tableName constant names the store table
 * and sits apart from any instance state. Besides its scalar fields, a record can carry a map from
 * String keys to lists of TB_SchemeConstituents, which only its setter fills.
 */
package com.selmetix.risk.platform.bussiness.homepage.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class TB_default_bond {

    private String id;

    /**
     * Numeric fields use boxed Integer and Double so that null can stand for a missing value, and
     * each one stays null until its setter runs. A caller that unboxes one into int or double
     * arithmetic throws NullPointerException when it is null.
     */
    private Integer dateInt;
    private String companyCode;
    private String windCode;
    private String shortName;

    /**
     * The pattern has no timezone attribute, so Jackson formats and parses this value in the
     * mapper's configured time zone, which is UTC unless changed.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date defaultDate;
    private String issuer;
    private String defaultType;
    private String latestProgress;
    /**
     * Amounts are held exactly as given, and nothing here rounds them or relates issueamount,
     * outstandingDebt and the overdue sums to one another.
     */
    private Double issueamount;
    private Double outstandingDebt;
    private Double overduePrincipal;
    private Double overdueInterest;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date maturityDate;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date carryDate;
    /**
     * remainingYear is stored rather than computed from maturityDate, so the two can disagree if
     * only one of them is updated.
     */
    private Double remainingYear;
    private String guarantor;
    private String mainRatingBeforeDefault;
    private String bondRatingBeforeDefault;
    private String nature;
    /**
     * This is held as a String rather than a Boolean, so callers compare its text, and the class
     * attaches no meaning to any particular value.
     */
    private String isListedCompany;
    private String windIndustry;
    private String windl2type;
    private String leadUnderwriter;
    private String listedmkt;
    private String provinces;
    private String issuerCompanyId;
    /**
     * Unlike overduePrincipal and overdueInterest, these two amounts are kept as text, so any
     * numeric use needs the caller to parse them first.
     */
    private String cashingPrincipal;
    private String cashingInterest;
    /**
     * Keys and lists are whatever the setter receives. The map may be null, and the class offers
     * no per-key lookup.
     */
    private Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap;
    /**
     * The constant is static, so it belongs to the class rather than to a record, and Jackson
     * skips it when serializing an instance.
     */
    public static final String tableName = "risk_defaultbond";

    public Map<String, List<TB_SchemeConstituents>> getSchemeConstituentsMap() {
        return this.schemeConstituentsMap;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes made through either reference
     * are seen through both.
     */
    public void setSchemeConstituentsMap(Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap) {
        this.schemeConstituentsMap = schemeConstituentsMap;
    }

    public String getCashingPrincipal() {
        return this.cashingPrincipal;
    }

    public void setCashingPrincipal(String cashingPrincipal) {
        this.cashingPrincipal = cashingPrincipal;
    }

    public String getCashingInterest() {
        return this.cashingInterest;
    }

    public void setCashingInterest(String cashingInterest) {
        this.cashingInterest = cashingInterest;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getWindCode() {
        return this.windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it with setTime also changes
     * this record.
     */
    public Date getDefaultDate() {
        return this.defaultDate;
    }

    public void setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
    }

    public String getIssuer() {
        return this.issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getDefaultType() {
        return this.defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public String getLatestProgress() {
        return this.latestProgress;
    }

    public void setLatestProgress(String latestProgress) {
        this.latestProgress = latestProgress;
    }

    public Double getIssueamount() {
        return this.issueamount;
    }

    public void setIssueamount(Double issueamount) {
        this.issueamount = issueamount;
    }

    public Double getOutstandingDebt() {
        return this.outstandingDebt;
    }

    public void setOutstandingDebt(Double outstandingDebt) {
        this.outstandingDebt = outstandingDebt;
    }

    public Double getOverduePrincipal() {
        return this.overduePrincipal;
    }

    public void setOverduePrincipal(Double overduePrincipal) {
        this.overduePrincipal = overduePrincipal;
    }

    public Double getOverdueInterest() {
        return this.overdueInterest;
    }

    public void setOverdueInterest(Double overdueInterest) {
        this.overdueInterest = overdueInterest;
    }

    public Date getMaturityDate() {
        return this.maturityDate;
    }

    public void setMaturityDate(Date maturityDate) {
        this.maturityDate = maturityDate;
    }

    public Date getCarryDate() {
        return this.carryDate;
    }

    public void setCarryDate(Date carryDate) {
        this.carryDate = carryDate;
    }

    public Double getRemainingYear() {
        return this.remainingYear;
    }

    public void setRemainingYear(Double remainingYear) {
        this.remainingYear = remainingYear;
    }

    public String getGuarantor() {
        return this.guarantor;
    }

    public void setGuarantor(String guarantor) {
        this.guarantor = guarantor;
    }

    public String getMainRatingBeforeDefault() {
        return this.mainRatingBeforeDefault;
    }

    public void setMainRatingBeforeDefault(String mainRatingBeforeDefault) {
        this.mainRatingBeforeDefault = mainRatingBeforeDefault;
    }

    public String getBondRatingBeforeDefault() {
        return this.bondRatingBeforeDefault;
    }

    public void setBondRatingBeforeDefault(String bondRatingBeforeDefault) {
        this.bondRatingBeforeDefault = bondRatingBeforeDefault;
    }

    public String getNature() {
        return this.nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getIsListedCompany() {
        return this.isListedCompany;
    }

    public void setIsListedCompany(String isListedCompany) {
        this.isListedCompany = isListedCompany;
    }

    public String getWindIndustry() {
        return this.windIndustry;
    }

    public void setWindIndustry(String windIndustry) {
        this.windIndustry = windIndustry;
    }

    public String getWindl2type() {
        return this.windl2type;
    }

    public void setWindl2type(String windl2type) {
        this.windl2type = windl2type;
    }

    public String getLeadUnderwriter() {
        return this.leadUnderwriter;
    }

    public void setLeadUnderwriter(String leadUnderwriter) {
        this.leadUnderwriter = leadUnderwriter;
    }

    public String getListedmkt() {
        return this.listedmkt;
    }

    public void setListedmkt(String listedmkt) {
        this.listedmkt = listedmkt;
    }

    public String getProvinces() {
        return this.provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getIssuerCompanyId() {
        return this.issuerCompanyId;
    }

    public void setIssuerCompanyId(String issuerCompanyId) {
        this.issuerCompanyId = issuerCompanyId;
    }

    /**
     * Returns the boxed value, so an unset dateInt comes back as null rather than 0.
     */
    public Integer getDateInt() {
        return this.dateInt;
    }

    public void setDateInt(Integer dateInt) {
        this.dateInt = dateInt;
    }
}
