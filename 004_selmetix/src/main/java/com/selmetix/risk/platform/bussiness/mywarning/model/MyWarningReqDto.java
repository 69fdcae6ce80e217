/*
 * Holds the filter, sort and paging values of a warning query as a serializable mutable bean with
 * value-based equals, hashCode and toString. The implicit no-arg constructor leaves the field
 * initializers in effect. A fresh object therefore sorts on "regDate" descending, includes
 * history, and asks for page 1 of 10 rows. Setters then override single fields. There is no
 * builder or all-arguments constructor, so every instance starts from these defaults.
 */
package com.selmetix.risk.platform.bussiness.mywarning.model;

import java.io.Serializable;
import java.util.List;

public class MyWarningReqDto implements Serializable {

    /**
     * The sort values are free strings. Nothing here checks them against field names or against a
     * fixed set of directions.
     */
    private String sortType ="regDate";
    private String sortDirection = "DESC";
    private String wfcId;
    private String schemeId;
    private String startDate;
    private String endDate;
    private List<String> roleTypes;
    /**
     * This is a boxed Boolean, so it can be set to null as well as true or false. equals and
     * hashCode treat null as a value of its own, distinct from false.
     */
    private Boolean containHistory = true;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * companiesCodes and companyCodes are two separate lists. Each has its own getter and setter,
     * and both take part in equals, hashCode and toString.
     */
    private List<String> companiesCodes;
    private List<String> companyCodes;

    public String getSortType() {
        return this.sortType;
    }
    public String getSortDirection() {
        return this.sortDirection;
    }
    public String getWfcId() {
        return this.wfcId;
    }
    public String getSchemeId() {
        return this.schemeId;
    }
    public String getStartDate() {
        return this.startDate;
    }
    public String getEndDate() {
        return this.endDate;
    }
    public List<String> getRoleTypes() {
        return this.roleTypes;
    }
    public Boolean getContainHistory() {
        return this.containHistory;
    }
    public int getPageNo() {
        return this.pageNo;
    }
    public int getPageSize() {
        return this.pageSize;
    }
    public List<String> getCompaniesCodes() {
        return companiesCodes;
    }
    public List<String> getCompanyCodes() {
        return this.companyCodes;
    }
    public void setSortType(final String sortType) {
        this.sortType = sortType;
    }
    public void setSortDirection(final String sortDirection) {
        this.sortDirection = sortDirection;
    }
    public void setWfcId(final String wfcId) {
        this.wfcId = wfcId;
    }
    public void setSchemeId(final String schemeId) {
        this.schemeId = schemeId;
    }
    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }
    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }
    /**
     * The list setters keep the caller's list object, so later edits to it change this object's
     * equality and hash.
     */
    public void setRoleTypes(final List<String> roleTypes) {
        this.roleTypes = roleTypes;
    }
    public void setContainHistory(final Boolean containHistory) {
        this.containHistory = containHistory;
    }
    public void setPageNo(final int pageNo) {
        this.pageNo = pageNo;
    }
    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }
    public void setCompaniesCodes(List<String> companiesCodes) {
        this.companiesCodes = companiesCodes;
    }

    public void setCompanyCodes(final List<String> companyCodes) {
        this.companyCodes = companyCodes;
    }
    /**
     * Matches only when all twelve fields match. Object fields compare null-safely, so two nulls
     * are equal. pageNo and pageSize are compared by value after containHistory and before the two
     * code lists.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MyWarningReqDto)) return false;
        final MyWarningReqDto other = (MyWarningReqDto) o;
        // Asking the other side's canEqual keeps the result symmetric if a subclass narrows what
        // it accepts.
        if (!other.canEqual((Object) this)) return false;
        final Object this$sortType = this.getSortType();
        final Object other$sortType = other.getSortType();
        if (this$sortType == null ? other$sortType != null : !this$sortType.equals(other$sortType)) return false;
        final Object this$sortDirection = this.getSortDirection();
        final Object other$sortDirection = other.getSortDirection();
        if (this$sortDirection == null ? other$sortDirection != null : !this$sortDirection.equals(other$sortDirection))
            return false;
        final Object this$wfcId = this.getWfcId();
        final Object other$wfcId = other.getWfcId();
        if (this$wfcId == null ? other$wfcId != null : !this$wfcId.equals(other$wfcId)) return false;
        final Object this$schemeId = this.getSchemeId();
        final Object other$schemeId = other.getSchemeId();
        if (this$schemeId == null ? other$schemeId != null : !this$schemeId.equals(other$schemeId)) return false;
        final Object this$startDate = this.getStartDate();
        final Object other$startDate = other.getStartDate();
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
        final Object this$endDate = this.getEndDate();
        final Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
        final Object this$roleTypes = this.getRoleTypes();
        final Object other$roleTypes = other.getRoleTypes();
        if (this$roleTypes == null ? other$roleTypes != null : !this$roleTypes.equals(other$roleTypes)) return false;
        final Object this$containHistory = this.getContainHistory();
        final Object other$containHistory = other.getContainHistory();
        if (this$containHistory == null ? other$containHistory != null : !this$containHistory.equals(other$containHistory))
            return false;
        if (this.getPageNo() != other.getPageNo()) return false;
        if (this.getPageSize() != other.getPageSize()) return false;
        final Object this$companiesCodes = this.getCompaniesCodes();
        final Object other$companiesCodes = other.getCompaniesCodes();
        if (this$companiesCodes == null ? other$companiesCodes != null : !this$companiesCodes.equals(other$companiesCodes))
            return false;
        final Object this$companyCodes = this.getCompanyCodes();
        final Object other$companyCodes = other.getCompanyCodes();
        if (this$companyCodes == null ? other$companyCodes != null : !this$companyCodes.equals(other$companyCodes))
            return false;
        return true;
    }
    protected boolean canEqual(final Object other) {
        return other instanceof MyWarningReqDto;
    }
    /**
     * Combines fields in the same order as equals. Each step computes result*59 plus the field's
     * hash, or 43 for null. With defaults pageNo 1 and pageSize 10, a running value r becomes
     * r*59+1 and then (r*59+1)*59+10, before the two code lists are folded in.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sortType = this.getSortType();
        result = result * PRIME + ($sortType == null ? 43 : $sortType.hashCode());
        final Object $sortDirection = this.getSortDirection();
        result = result * PRIME + ($sortDirection == null ? 43 : $sortDirection.hashCode());
        final Object $wfcId = this.getWfcId();
        result = result * PRIME + ($wfcId == null ? 43 : $wfcId.hashCode());
        final Object $schemeId = this.getSchemeId();
        result = result * PRIME + ($schemeId == null ? 43 : $schemeId.hashCode());
        final Object $startDate = this.getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $roleTypes = this.getRoleTypes();
        result = result * PRIME + ($roleTypes == null ? 43 : $roleTypes.hashCode());
        final Object $containHistory = this.getContainHistory();
        result = result * PRIME + ($containHistory == null ? 43 : $containHistory.hashCode());
        result = result * PRIME + this.getPageNo();
        result = result * PRIME + this.getPageSize();
        final Object $companiesCodes = this.getCompaniesCodes();
        result = result * PRIME + ($companiesCodes == null ? 43 : $companiesCodes.hashCode());
        final Object $companyCodes = this.getCompanyCodes();
        result = result * PRIME + ($companyCodes == null ? 43 : $companyCodes.hashCode());
        return result;
    }
    /**
     * Prints both code lists and the Boolean, showing null for any that are unset.
     */
    public String toString() {
        return "MyWarningReqDto(sortType=" + this.getSortType() + ", sortDirection=" + this.getSortDirection() + ", wfcId=" + this.getWfcId() + ", schemeId=" + this.getSchemeId() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", roleTypes=" + this.getRoleTypes() + ", containHistory=" + this.getContainHistory() + ", pageNo=" + this.getPageNo() + ", pageSize=" + this.getPageSize() + ", companiesCodes=" + this.getCompaniesCodes() + ", companyCodes=" + this.getCompanyCodes() + ")";
    }
}
