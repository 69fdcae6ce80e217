/*
 * Holds the overall credit-bond default figures: a timestamp, the filed balance of defaulted
 * bonds, the credit-bond balance and the default rate. Each figure is a nullable wrapper value, so
 * an unset figure stays null rather than zero.
 */
package com.selmetix.risk.platform.bussiness.homepage.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

public class DefaultedStatusTotal {
    /**
     *  现在日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date Date;

    /**
     *  截至目前违约债券备案余额
     */
    private Double defaultedBondBalance;

    /**
     *  信用债余额
     */
    private Double creditBondBalance;

    /**
     *  违约率
     */
    private Double defaultRate;

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        // The field's name starts with a capital letter and differs from the lowercase parameter,
        // so this plain assignment sets the field without needing this.
        Date = date;
    }

    public Double getDefaultedBondBalance() {
        return defaultedBondBalance;
    }

    public void setDefaultedBondBalance(Double defaultedBondBalance) {
        this.defaultedBondBalance = defaultedBondBalance;
    }

    public Double getCreditBondBalance() {
        return creditBondBalance;
    }

    public void setCreditBondBalance(Double creditBondBalance) {
        this.creditBondBalance = creditBondBalance;
    }

    public Double getDefaultRate() {
        return defaultRate;
    }

    public void setDefaultRate(Double defaultRate) {
        this.defaultRate = defaultRate;
    }

    @Override
    public String toString() {
        // Prints all four fields, and unset values appear as null.
        return "DefaultedStatusTotal{" +
                "Date=" + Date +
                ", defaultedBondBalance=" + defaultedBondBalance +
                ", creditBondBalance=" + creditBondBalance +
                ", defaultRate=" + defaultRate +
                '}';
    }
}
