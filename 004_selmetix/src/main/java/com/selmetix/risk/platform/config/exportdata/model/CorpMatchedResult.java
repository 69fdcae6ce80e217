/*
 * Carries one company name together with two optional companion strings and a flag recording
 * whether the company was matched. It is a plain serializable bean whose fields are set through
 * constructors or setters and read through getters.
 */
package com.selmetix.risk.platform.config.exportdata.model;

import java.io.Serializable;

public class CorpMatchedResult implements Serializable {

    private String companyName;
    private String companyF1;
    private String companyF22;
    /**
     * Is false after every constructor, since none of them sets it; only setMatched changes it.
     */
    private boolean matched;

    public CorpMatchedResult() {

    }

    public CorpMatchedResult(String companyName) {
        this.companyName = companyName;
    }

    public CorpMatchedResult(String companyName, String companyF1, String companyF22) {
        this.companyName = companyName;
        this.companyF1 = companyF1;
        this.companyF22 = companyF22;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyF1() {
        return companyF1;
    }

    public void setCompanyF1(String companyF1) {
        this.companyF1 = companyF1;
    }

    public String getCompanyF22() {
        return companyF22;
    }

    public void setCompanyF22(String companyF22) {
        this.companyF22 = companyF22;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes, so new CorpMatchedResult("A") renders
        // companyName='A', companyF1='null', companyF22='null', matched=false.
        return "CorpMatchedResult{" +
                "companyName='" + companyName + '\'' +
                ", companyF1='" + companyF1 + '\'' +
                ", companyF22='" + companyF22 + '\'' +
                ", matched=" + matched +
                '}';
    }
}
