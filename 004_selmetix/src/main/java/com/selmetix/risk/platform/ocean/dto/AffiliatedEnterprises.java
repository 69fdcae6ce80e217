/*
 * Carries one related company's summary: the company's identity and relationship text, its bond
 * counts and balances, and the list of its bonds as Identicallssuer entries. Counts are boxed
 * Integer values and totals are boxed Double values, while current and historical balances are
 * Strings, so the same kind of figure arrives in two forms. Objects are filled either field by
 * field through setters or in one step through a constructor. No value is validated or derived
 * here.
 */
package com.selmetix.risk.platform.ocean.dto;

import java.util.List;

/**
 * 关联企业实体类
 */
public class AffiliatedEnterprises {
    private String companyName;            //'公司名称',
    private String relationship;           //'关联关系',
    private String shareholdingRatio;      //'持股比例',
    private String mainRating;             //'主体评级',
    /**
     * Boxed, so an unknown count can be null. Unboxing a null into an int throws
     * NullPointerException, so check for null before doing arithmetic.
     */
    private Integer bondNum;               //'债券个数',
    /**
     * Held as a Double, while nowOutstanding and historyOutstanding are Strings. No code here
     * keeps the total consistent with those parts; for example, a total of 10.0 is never checked
     * against the current and historical strings.
     */
    private Double outstanding;            //'总余额',
    private String nowOutstanding;         //'现存余额',
    private String historyOutstanding;     //'历史余额',
    /**
     * Same rule as bondNum: a missing count is null, not zero.
     */
    private Integer defaultBondNum;        //'展期或违约债券数量',
    private Double defaultOutstanding;     //'展期或违约债券总余额',
    private String nowDefaultOutstanding;  //'展期或违约债券现存余额',
    private String historyDefaultOutstanding; //'展期或违约债券历史余额',
    private String subWindCode; //'母公司代码',
    private String companyId;    //'公司ID',
    private String windId;    //关联发行人
    /**
     * Holds the related company's bonds and has no default, so it is null until set.
     * Identicallssuer's compareTo can order this list by carrydate and then by outstanding
     * balance, both descending.
     */
    private List<Identicallssuer> identicallssuerList;

    /**
     * Leaves every field null, so all values must come through the setters.
     */
    public AffiliatedEnterprises() {
    }

    /**
     * Sets only the name and the four bond figures. The relationship, ratings, codes, ids and bond
     * list stay null, so readers of objects built this way must handle those being absent.
     */
    public AffiliatedEnterprises(String companyName, Integer bondNum, Double outstanding, Integer defaultBondNum, Double defaultOutstanding) {
        this.companyName = companyName;
        this.bondNum = bondNum;
        this.outstanding = outstanding;
        this.defaultBondNum = defaultBondNum;
        this.defaultOutstanding = defaultOutstanding;
    }

    /**
     * Assigns all sixteen fields from the arguments, taking each as given, including null. The
     * list argument is stored by reference, not copied, so later changes to the caller's list show
     * through this object.
     */
    public AffiliatedEnterprises(String companyName, String relationship, String shareholdingRatio, String mainRating, Integer bondNum,
                                 Double outstanding, String nowOutstanding, String historyOutstanding, Integer defaultBondNum, Double defaultOutstanding,
                                 String nowDefaultOutstanding, String historyDefaultOutstanding, String subWindCode, String companyId, String windId, List<Identicallssuer> identicallssuerList) {
        this.companyName = companyName;
        this.relationship = relationship;
        this.shareholdingRatio = shareholdingRatio;
        this.mainRating = mainRating;
        this.bondNum = bondNum;
        this.outstanding = outstanding;
        this.nowOutstanding = nowOutstanding;
        this.historyOutstanding = historyOutstanding;
        this.defaultBondNum = defaultBondNum;
        this.defaultOutstanding = defaultOutstanding;
        this.nowDefaultOutstanding = nowDefaultOutstanding;
        this.historyDefaultOutstanding = historyDefaultOutstanding;
        this.subWindCode = subWindCode;
        this.companyId = companyId;
        this.windId = windId;
        this.identicallssuerList = identicallssuerList;
    }

    public String getWindId() {
        return windId;
    }

    public void setWindId(String windId) {
        this.windId = windId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getShareholdingRatio() {
        return shareholdingRatio;
    }

    public void setShareholdingRatio(String shareholdingRatio) {
        this.shareholdingRatio = shareholdingRatio;
    }

    public String getMainRating() {
        return mainRating;
    }

    public void setMainRating(String mainRating) {
        this.mainRating = mainRating;
    }

    public Integer getBondNum() {
        return bondNum;
    }

    public void setBondNum(Integer bondNum) {
        this.bondNum = bondNum;
    }

    public Double getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(Double outstanding) {
        this.outstanding = outstanding;
    }

    public String getNowOutstanding() {
        return nowOutstanding;
    }

    public void setNowOutstanding(String nowOutstanding) {
        this.nowOutstanding = nowOutstanding;
    }

    public String getHistoryOutstanding() {
        return historyOutstanding;
    }

    public void setHistoryOutstanding(String historyOutstanding) {
        this.historyOutstanding = historyOutstanding;
    }

    public Integer getDefaultBondNum() {
        return defaultBondNum;
    }

    public void setDefaultBondNum(Integer defaultBondNum) {
        this.defaultBondNum = defaultBondNum;
    }

    public Double getDefaultOutstanding() {
        return defaultOutstanding;
    }

    public void setDefaultOutstanding(Double defaultOutstanding) {
        this.defaultOutstanding = defaultOutstanding;
    }

    public String getNowDefaultOutstanding() {
        return nowDefaultOutstanding;
    }

    public void setNowDefaultOutstanding(String nowDefaultOutstanding) {
        this.nowDefaultOutstanding = nowDefaultOutstanding;
    }

    public String getHistoryDefaultOutstanding() {
        return historyDefaultOutstanding;
    }

    public void setHistoryDefaultOutstanding(String historyDefaultOutstanding) {
        this.historyDefaultOutstanding = historyDefaultOutstanding;
    }

    public String getSubWindCode() {
        return subWindCode;
    }

    public void setSubWindCode(String subWindCode) {
        this.subWindCode = subWindCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the stored list itself, so adding to or sorting the returned list changes this
     * object's contents.
     */
    public List<Identicallssuer> getIdenticallssuerList() {
        return identicallssuerList;
    }

    /**
     * Stores the given reference as is, so passing null removes the bond list rather than emptying
     * it.
     */
    public void setIdenticallssuerList(List<Identicallssuer> identicallssuerList) {
        this.identicallssuerList = identicallssuerList;
    }
}
