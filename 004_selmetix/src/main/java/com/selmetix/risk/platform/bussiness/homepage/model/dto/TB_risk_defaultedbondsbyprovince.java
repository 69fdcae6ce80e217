/*
 * Holds per-row default statistics for five numbered slots, _1 to _5. Each slot has an end date, a
 * defaulted bond balance, a credit bond balance and a default rate, and the row also carries three
 * change figures and a sort key. Plain getters and setters read and write each field directly,
 * with no checks or computation. Four extra getters regroup the numbered slots into five-element
 * arrays in slot order, so callers can loop over periods instead of naming each field. The static
 * tableName constant names the store table.
 */
package com.selmetix.risk.platform.bussiness.homepage.model.dto;

import java.util.Date;

public class TB_risk_defaultedbondsbyprovince {

    private String id;
    private String companyCode;
    /**
     * Each slot's four fields are independent, and nothing here keeps them consistent.
     * defaultRate_n is stored, not computed from the two balances.
     */
    private Date endDate_1;
    private Double defaultedBondBalance_1;
    private Double creditBondBalance_1;
    private Double defaultRate_1;
    private Date endDate_2;
    private Double defaultedBondBalance_2;
    private Double creditBondBalance_2;
    private Double defaultRate_2;
    private Date endDate_3;
    private Double defaultedBondBalance_3;
    private Double creditBondBalance_3;
    private Double defaultRate_3;
    private Date endDate_4;
    private Double defaultedBondBalance_4;
    private Double creditBondBalance_4;
    private Double defaultRate_4;
    private Date endDate_5;
    private Double defaultedBondBalance_5;
    private Double creditBondBalance_5;
    private Double defaultRate_5;
    /**
     * The three change figures are stored as given, and nothing here derives them from the
     * numbered slots.
     */
    private Double currentDefaultedBondBalanceInc;
    private Double currentCreditBondBalanceInc;
    private Double defaultedRateInc;
    /**
     * The sort key is only held here, and no comparison or ordering in this class uses it. Because
     * it is boxed, it can be null.
     */
    private Integer sort;
    /**
     * The constant is static, so it is shared by the class and is not per-row data.
     */
    public static final String tableName = "risk_defaultedbondsbyprovince";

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

    /**
     * Returns the stored Date object itself, so mutating it with setTime changes this row's
     * endDate_1.
     */
    public Date getEndDate_1() {
        return this.endDate_1;
    }

    public void setEndDate_1(Date endDate_1) {
        this.endDate_1 = endDate_1;
    }

    public Double getDefaultedBondBalance_1() {
        return this.defaultedBondBalance_1;
    }

    public void setDefaultedBondBalance_1(Double defaultedBondBalance_1) {
        this.defaultedBondBalance_1 = defaultedBondBalance_1;
    }

    public Double getCreditBondBalance_1() {
        return this.creditBondBalance_1;
    }

    public void setCreditBondBalance_1(Double creditBondBalance_1) {
        this.creditBondBalance_1 = creditBondBalance_1;
    }

    public Double getDefaultRate_1() {
        return this.defaultRate_1;
    }

    public void setDefaultRate_1(Double defaultRate_1) {
        this.defaultRate_1 = defaultRate_1;
    }

    public Date getEndDate_2() {
        return this.endDate_2;
    }

    public void setEndDate_2(Date endDate_2) {
        this.endDate_2 = endDate_2;
    }

    public Double getDefaultedBondBalance_2() {
        return this.defaultedBondBalance_2;
    }

    public void setDefaultedBondBalance_2(Double defaultedBondBalance_2) {
        this.defaultedBondBalance_2 = defaultedBondBalance_2;
    }

    public Double getCreditBondBalance_2() {
        return this.creditBondBalance_2;
    }

    public void setCreditBondBalance_2(Double creditBondBalance_2) {
        this.creditBondBalance_2 = creditBondBalance_2;
    }

    public Double getDefaultRate_2() {
        return this.defaultRate_2;
    }

    public void setDefaultRate_2(Double defaultRate_2) {
        this.defaultRate_2 = defaultRate_2;
    }

    public Date getEndDate_3() {
        return this.endDate_3;
    }

    public void setEndDate_3(Date endDate_3) {
        this.endDate_3 = endDate_3;
    }

    public Double getDefaultedBondBalance_3() {
        return this.defaultedBondBalance_3;
    }

    public void setDefaultedBondBalance_3(Double defaultedBondBalance_3) {
        this.defaultedBondBalance_3 = defaultedBondBalance_3;
    }

    public Double getCreditBondBalance_3() {
        return this.creditBondBalance_3;
    }

    public void setCreditBondBalance_3(Double creditBondBalance_3) {
        this.creditBondBalance_3 = creditBondBalance_3;
    }

    public Double getDefaultRate_3() {
        return this.defaultRate_3;
    }

    public void setDefaultRate_3(Double defaultRate_3) {
        this.defaultRate_3 = defaultRate_3;
    }

    public Date getEndDate_4() {
        return this.endDate_4;
    }

    public void setEndDate_4(Date endDate_4) {
        this.endDate_4 = endDate_4;
    }

    public Double getDefaultedBondBalance_4() {
        return this.defaultedBondBalance_4;
    }

    public void setDefaultedBondBalance_4(Double defaultedBondBalance_4) {
        this.defaultedBondBalance_4 = defaultedBondBalance_4;
    }

    public Double getCreditBondBalance_4() {
        return this.creditBondBalance_4;
    }

    public void setCreditBondBalance_4(Double creditBondBalance_4) {
        this.creditBondBalance_4 = creditBondBalance_4;
    }

    public Double getDefaultRate_4() {
        return this.defaultRate_4;
    }

    public void setDefaultRate_4(Double defaultRate_4) {
        this.defaultRate_4 = defaultRate_4;
    }

    public Date getEndDate_5() {
        return this.endDate_5;
    }

    public void setEndDate_5(Date endDate_5) {
        this.endDate_5 = endDate_5;
    }

    public Double getDefaultedBondBalance_5() {
        return this.defaultedBondBalance_5;
    }

    public void setDefaultedBondBalance_5(Double defaultedBondBalance_5) {
        this.defaultedBondBalance_5 = defaultedBondBalance_5;
    }

    public Double getCreditBondBalance_5() {
        return this.creditBondBalance_5;
    }

    public void setCreditBondBalance_5(Double creditBondBalance_5) {
        this.creditBondBalance_5 = creditBondBalance_5;
    }

    public Double getDefaultRate_5() {
        return this.defaultRate_5;
    }

    public void setDefaultRate_5(Double defaultRate_5) {
        this.defaultRate_5 = defaultRate_5;
    }

    public Double getCurrentDefaultedBondBalanceInc() {
        return this.currentDefaultedBondBalanceInc;
    }

    public void setCurrentDefaultedBondBalanceInc(Double currentDefaultedBondBalanceInc) {
        this.currentDefaultedBondBalanceInc = currentDefaultedBondBalanceInc;
    }

    public Double getCurrentCreditBondBalanceInc() {
        return this.currentCreditBondBalanceInc;
    }

    public void setCurrentCreditBondBalanceInc(Double currentCreditBondBalanceInc) {
        this.currentCreditBondBalanceInc = currentCreditBondBalanceInc;
    }

    public Double getDefaultedRateInc() {
        return this.defaultedRateInc;
    }

    public void setDefaultedRateInc(Double defaultedRateInc) {
        this.defaultedRateInc = defaultedRateInc;
    }

    public Integer getSort() {
        return this.sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Builds a new array on each call, with index 0 holding slot _1 through index 4 holding slot
     * _5, and unset slots appear as null entries. For example, with defaultedBondBalance_1 = 2.0,
     * defaultedBondBalance_3 = 5.0 and the rest unset, the result is {2.0, null, 5.0, null, null}.
     * Writing into the returned array changes no field, and there is no setter that takes an
     * array.
     */
    public Double[] getDefaultedBondBalances() {
        return new Double[]{this.defaultedBondBalance_1, this.defaultedBondBalance_2, this.defaultedBondBalance_3, this.defaultedBondBalance_4, this.defaultedBondBalance_5};
    }

    /**
     * Uses the same slot order as getDefaultedBondBalances, so index i in both arrays describes
     * the same period. The array always has length 5.
     */
    public Double[] getCreditBondBalances() {
        return new Double[]{this.creditBondBalance_1, this.creditBondBalance_2, this.creditBondBalance_3, this.creditBondBalance_4, this.creditBondBalance_5};
    }

    /**
     * The length stays fixed at 5 even when later slots are empty, so a loop over the result must
     * skip null entries before unboxing them.
     */
    public Double[] getDefaultRates() {
        return new Double[]{this.defaultRate_1, this.defaultRate_2, this.defaultRate_3, this.defaultRate_4, this.defaultRate_5};
    }

    /**
     * The Date elements are the stored objects rather than copies, so mutating one through the
     * array changes the matching endDate field.
     */
    public Date[] getEndDates() {
        return new Date[]{this.endDate_1, this.endDate_2, this.endDate_3, this.endDate_4, this.endDate_5};
    }
}
