/*
 * Describes one company reached by equity penetration, stored in the MongoDB collection
 * risk_companypenetration_flat through Spring Data. Only the code and name fields, score, type,
 * the penetrated-to company fields, createTime and path reach the database. The fields marked with
 * Spring Data's @Transient (register capital, total percent, earnings and the two ratios) exist
 * only in memory and come back as defaults on load. Natural ordering uses score alone.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "risk_companypenetration_flat")
public class CompanyPenetrationInfo implements Comparable<CompanyPenetrationInfo>, Serializable {
    private String companyCode;
    private String companyName;
    @Transient
    private double registerCapital;
    /**
     * Score is persisted and is the only value compareTo looks at.
     */
    private double score;
    @Transient
    private double totalPercent;
    /**
     * In memory only, and null until setEarnings is called, since nothing initialises it.
     */
    @Transient
    private Map<String, Double> earnings;

    @Transient
    private double registerCapitalRatio;
    @Transient
    private double earningsRatio;

    /**
     * A primitive int, so a record that never had its type set is saved and compared as 0.
     */
    private int type;
    private String penetrateToCompanyCode;
    private String penetrateToCompanyName;

    private String createTime;

    /**
     * A raw List, so the element type is not checked when it is set or read back.
     */
    private List path;

    public List getPath() {
        return path;
    }

    public void setPath(List path) {
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPenetrateToCompanyCode() {
        return penetrateToCompanyCode;
    }

    public void setPenetrateToCompanyCode(String penetrateToCompanyCode) {
        this.penetrateToCompanyCode = penetrateToCompanyCode;
    }

    public String getPenetrateToCompanyName() {
        return penetrateToCompanyName;
    }

    public void setPenetrateToCompanyName(String penetrateToCompanyName) {
        this.penetrateToCompanyName = penetrateToCompanyName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getRegisterCapitalRatio() {
        return registerCapitalRatio;
    }

    public void setRegisterCapitalRatio(double registerCapitalRatio) {
        this.registerCapitalRatio = registerCapitalRatio;
    }

    public double getEarningsRatio() {
        return earningsRatio;
    }

    public void setEarningsRatio(double earningsRatio) {
        this.earningsRatio = earningsRatio;
    }

    public Map<String, Double> getEarnings() {
        return earnings;
    }

    public void setEarnings(Map<String, Double> earnings) {
        this.earnings = earnings;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public double getRegisterCapital() {
        return registerCapital;
    }

    public void setRegisterCapital(double registerCapital) {
        this.registerCapital = registerCapital;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(double totalPercent) {
        this.totalPercent = totalPercent;
    }

    @Override
    public int compareTo(@NotNull CompanyPenetrationInfo o) {
        return Double.compare(this.getScore(), o.getScore());
    }

}
