/*
 * Holds the result of matching one company name: the input and matched names, codes, duplicate and
 * matched flags, a scheme, an int type, and windName and original strings. It has only accessors
 * and no matching logic.
 */
package com.selmetix.risk.platform.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MonitorCorpMatchedResult {
    private String companyName;
    private String matchedName;
    private String companyCode;
    /**
     * The annotation fixes this flag's JSON name as isDupicated instead of leaving it to a name
     * derived from the accessors. The matched flag below does the same with isMatched.
     */
    @JsonProperty("isDupicated")
    private boolean isDupicated;
    @JsonProperty("isMatched")
    private boolean isMatched;
    private String windCode;
    private String schemeName;
    private String schemeId;
    /**
     * type defaults to 0 when never set, and no range is enforced here.
     */
    private int type;
    private String windName;
    private String original;

    public String getWindName() {
        return windName;
    }

    public void setWindName(String windName) {
        this.windName = windName;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public boolean isDupicated() {
        return isDupicated;
    }

    /**
     * The flag setters are named setDupicated and setMatched, without the is prefix the fields
     * carry, and they assign without this.
     */
    public void setDupicated(boolean dupicated) {
        isDupicated = dupicated;
    }

    public boolean isMatched() {
        return isMatched;
    }

    public void setMatched(boolean matched) {
        isMatched = matched;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getMatchedName() {
        return matchedName;
    }

    public void setMatchedName(String matchedName) {
        this.matchedName = matchedName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
