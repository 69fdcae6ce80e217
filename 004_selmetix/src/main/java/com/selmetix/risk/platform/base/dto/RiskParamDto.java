/*
 * Serializable holder for company strings, tag strings and one time string, each reached through a
 * plain getter and setter with no checks.
 */
package com.selmetix.risk.platform.base.dto;

import java.io.Serializable;

public class RiskParamDto implements Serializable{

    private String[] companyArray;

    private String[] tagArray;

    private String timeStr;

    public String[] getCompanyArray() {
        return companyArray;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through the getter.
     */
    public void setCompanyArray(String[] companyArray) {
        this.companyArray = companyArray;
    }

    public String[] getTagArray() {
        return tagArray;
    }

    public void setTagArray(String[] tagArray) {
        this.tagArray = tagArray;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
