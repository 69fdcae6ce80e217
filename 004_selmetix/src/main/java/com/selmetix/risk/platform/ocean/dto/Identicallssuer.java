/*
 * Holds one bond's details (code, name, dates, remaining term, outstanding balance, ratings,
 * coupon rate and types) and defines a natural order for sorting lists of bonds. Sorting puts the
 * largest carrydate first. Among equal carrydates, the larger outstanding balance comes first.
 * Only carrydate and outstandingBalance affect ordering; every other field is passive data with
 * plain accessors.
 */
package com.selmetix.risk.platform.ocean.dto;

import cn.hutool.core.util.StrUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Ordering looks only at carrydate and balance. In a TreeSet or TreeMap, two bonds that tie on
 * both count as the same element, and only one is kept.
 */
public class Identicallssuer implements Comparable<Identicallssuer> {
    private String windCode;    //代码
    private String secName;
    private String issueDate;   //发行日
    /**
     * compareTo parses this as a whole number, so it must be blank or a valid long. Any other text
     * makes sorting throw NumberFormatException.
     */
    private String carrydate;    //起始计息日
    private String maturityDate;        //债券到期日
    private String remainingMaturity;   //剩余期限
    /**
     * A boxed Double; null counts as 0 when sorting.
     */
    private Double outstandingBalance;    //债券现存规模
    private String bondRating; //债券评级
    private String corporateRating;  //主体评级
    private String currentCouponRate;    //现券票面利率
    private String bondType; //债券类型
    private String couponType;   //票面类型

    public Identicallssuer() {
    }

    /**
     * Takes all twelve fields in declaration order and stores them as given. carrydate is not
     * parsed until compareTo runs.
     */
    public Identicallssuer(String windCode, String secName, String issueDate, String carrydate, String maturityDate,
                           String remainingMaturity, Double outstandingBalance, String bondRating, String corporateRating,
                           String currentCouponRate, String bondType, String couponType) {
        this.windCode = windCode;
        this.secName = secName;
        this.issueDate = issueDate;
        this.carrydate = carrydate;
        this.maturityDate = maturityDate;
        this.remainingMaturity = remainingMaturity;
        this.outstandingBalance = outstandingBalance;
        this.bondRating = bondRating;
        this.corporateRating = corporateRating;
        this.currentCouponRate = currentCouponRate;
        this.bondType = bondType;
        this.couponType = couponType;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getCarrydate() {
        return carrydate;
    }

    public void setCarrydate(String carrydate) {
        this.carrydate = carrydate;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public String getRemainingMaturity() {
        return remainingMaturity;
    }

    public void setRemainingMaturity(String remainingMaturity) {
        this.remainingMaturity = remainingMaturity;
    }

    public Double getOutstandingBalance() {
        return outstandingBalance;
    }

    public void setOutstandingBalance(Double outstandingBalance) {
        this.outstandingBalance = outstandingBalance;
    }

    public String getBondRating() {
        return bondRating;
    }

    public void setBondRating(String bondRating) {
        this.bondRating = bondRating;
    }

    public String getCorporateRating() {
        return corporateRating;
    }

    public void setCorporateRating(String corporateRating) {
        this.corporateRating = corporateRating;
    }

    public String getCurrentCouponRate() {
        return currentCouponRate;
    }

    public void setCurrentCouponRate(String currentCouponRate) {
        this.currentCouponRate = currentCouponRate;
    }

    public String getBondType() {
        return bondType;
    }

    public void setBondType(String bondType) {
        this.bondType = bondType;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }


    @Override
    public int compareTo(@NotNull Identicallssuer o) {
        // A null or blank carrydate becomes 0, which sorts after every positive value in this
        // descending order.
        long c1 = StrUtil.isBlank(this.getCarrydate()) ? 0 : Long.parseLong(this.getCarrydate());
        long c2 = StrUtil.isBlank(o.getCarrydate()) ? 0 : Long.parseLong(o.getCarrydate());
        // Balance decides only when the carrydates are equal. If the balances also tie, 0 is
        // returned and a stable sort such as List.sort keeps the input order.
        if (c1 == c2) {
            double o1 = this.getOutstandingBalance() == null ? 0 : this.getOutstandingBalance();
            double o2 = o.getOutstandingBalance() == null ? 0 : o.getOutstandingBalance();
            // Negating Double.compare reverses the order: balances 5.0 and 3.0 give 1, which is
            // negated to -1, so the 5.0 bond sorts first.
            return -Double.compare(o1, o2);
        } else {
            // The same reversal applies to carrydate: 300 against 200 gives Long.compare 1, which
            // is negated to -1, so the 300 bond comes first.
            return -Long.compare(c1, c2);
        }
    }
}
