/*
 * Carries the filter, sort and paging values of one request as a mutable bean with value-based
 * equality and a fluent builder. Callers can start from the no-arg constructor and then use
 * setters. That constructor presets sorting on "dateInt" descending and page 1 of 10 rows. Callers
 * can instead chain calls on builder() and finish with build(), which goes through the
 * all-arguments constructor. Setters, the constructor and the builder store the caller's list
 * objects as given, without copying, so a list shared between the caller, a builder and built
 * requests stays shared. equals, hashCode and toString read every field through its getter.
 */
package com.selmetix.risk.platform.bussiness.mywarning.model;

import java.util.List;

public class DefaultBondReq {

    /**
     * The field initializers and the no-arg constructor set the same defaults. The builder uses
     * neither, so a request built without a sortType call holds null here.
     */
    private String sortType  = "dateInt";
    private String sortDirection = "DESC";
    /**
     * Each list filter may stay null, and nothing in this class checks for null or empty lists.
     * equals treats a null list and an empty list as different values.
     */
    private List<String> windCodes;
    private List<String> windl2type;
    private List<String> provinces;
    private List<String> nature;
    private String wfcId;
    private String schemeId;
    private List<String> companyCodes;
    private List<String> latestProgress;
    /**
     * Both dates are kept as raw strings, and no parsing or ordering check between startDate and
     * endDate happens in this class.
     */
    private String  startDate;
    private String  endDate;
    /**
     * By default the request asks for the first page of 10 rows. The setters and the builder
     * accept any int, including zero or negative values.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    public String getSortType() {
        return this.sortType;
    }
    public String getSortDirection() {
        return this.sortDirection;
    }
    public List<String> getWindCodes() {
        return this.windCodes;
    }
    public List<String> getWindl2type() {
        return this.windl2type;
    }
    public List<String> getProvinces() {
        return this.provinces;
    }
    public List<String> getNature() {
        return this.nature;
    }
    public String getWfcId() {
        return this.wfcId;
    }
    public String getSchemeId() {
        return this.schemeId;
    }
    public List<String> getCompanyCodes() {
        return this.companyCodes;
    }
    public List<String> getLatestProgress() {
        return this.latestProgress;
    }
    public String getStartDate() {
        return this.startDate;
    }
    public String getEndDate() {
        return this.endDate;
    }
    public int getPageNo() {
        return this.pageNo;
    }
    public int getPageSize() {
        return this.pageSize;
    }
    public void setSortType(final String sortType) {
        this.sortType = sortType;
    }
    public void setSortDirection(final String sortDirection) {
        this.sortDirection = sortDirection;
    }
    /**
     * Keeps the list object itself, so later edits to that list by the caller change this
     * request's equals and hashCode results.
     */
    public void setWindCodes(final List<String> windCodes) {
        this.windCodes = windCodes;
    }
    public void setWindl2type(final List<String> windl2type) {
        this.windl2type = windl2type;
    }
    public void setProvinces(final List<String> provinces) {
        this.provinces = provinces;
    }
    public void setNature(final List<String> nature) {
        this.nature = nature;
    }
    public void setWfcId(final String wfcId) {
        this.wfcId = wfcId;
    }
    public void setSchemeId(final String schemeId) {
        this.schemeId = schemeId;
    }
    public void setCompanyCodes(final List<String> companyCodes) {
        this.companyCodes = companyCodes;
    }
    public void setLatestProgress(final List<String> latestProgress) {
        this.latestProgress = latestProgress;
    }
    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }
    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }
    public void setPageNo(final int pageNo) {
        this.pageNo = pageNo;
    }
    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }
    /**
     * Returns a new builder on each call. The builder's constructor has package access, so code in
     * other packages can reach it only through this method.
     */
    public static DefaultBondReqBuilder builder(){return new DefaultBondReqBuilder();}
    /**
     * Two requests are equal when all fourteen fields match. The twelve object fields are compared
     * null-safely with equals, so two nulls match but null never matches a value. The two ints are
     * compared with !=. The instanceof check also makes a null argument return false.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DefaultBondReq)) return false;
        final DefaultBondReq other = (DefaultBondReq) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain DefaultBondReq instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$sortType = this.getSortType();
        final Object other$sortType = other.getSortType();
        if (this$sortType == null ? other$sortType != null : !this$sortType.equals(other$sortType)) return false;
        final Object this$sortDirection = this.getSortDirection();
        final Object other$sortDirection = other.getSortDirection();
        if (this$sortDirection == null ? other$sortDirection != null : !this$sortDirection.equals(other$sortDirection))
            return false;
        final Object this$windCodes = this.getWindCodes();
        final Object other$windCodes = other.getWindCodes();
        if (this$windCodes == null ? other$windCodes != null : !this$windCodes.equals(other$windCodes)) return false;
        final Object this$windl2type = this.getWindl2type();
        final Object other$windl2type = other.getWindl2type();
        if (this$windl2type == null ? other$windl2type != null : !this$windl2type.equals(other$windl2type))
            return false;
        final Object this$provinces = this.getProvinces();
        final Object other$provinces = other.getProvinces();
        if (this$provinces == null ? other$provinces != null : !this$provinces.equals(other$provinces)) return false;
        final Object this$nature = this.getNature();
        final Object other$nature = other.getNature();
        if (this$nature == null ? other$nature != null : !this$nature.equals(other$nature)) return false;
        final Object this$wfcId = this.getWfcId();
        final Object other$wfcId = other.getWfcId();
        if (this$wfcId == null ? other$wfcId != null : !this$wfcId.equals(other$wfcId)) return false;
        final Object this$schemeId = this.getSchemeId();
        final Object other$schemeId = other.getSchemeId();
        if (this$schemeId == null ? other$schemeId != null : !this$schemeId.equals(other$schemeId)) return false;
        final Object this$companyCodes = this.getCompanyCodes();
        final Object other$companyCodes = other.getCompanyCodes();
        if (this$companyCodes == null ? other$companyCodes != null : !this$companyCodes.equals(other$companyCodes))
            return false;
        final Object this$latestProgress = this.getLatestProgress();
        final Object other$latestProgress = other.getLatestProgress();
        if (this$latestProgress == null ? other$latestProgress != null : !this$latestProgress.equals(other$latestProgress))
            return false;
        final Object this$startDate = this.getStartDate();
        final Object other$startDate = other.getStartDate();
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
        final Object this$endDate = this.getEndDate();
        final Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
        // The paging ints are compared last and only by value.
        if (this.getPageNo() != other.getPageNo()) return false;
        if (this.getPageSize() != other.getPageSize()) return false;
        return true;
    }
    /**
     * Accepts any DefaultBondReq, subclasses included, so a comparison with a subclass instance
     * depends on that subclass's own canEqual.
     */
    protected boolean canEqual(final Object other) { return other instanceof DefaultBondReq; }
    /**
     * Folds each field into result as result*59 plus the field's hash, with 43 for null. It uses
     * the same fields equals compares, so equal requests hash alike. Example: with sortType and
     * sortDirection both null, result goes from 1 to 1*59+43 = 102, then to 102*59+43 = 6061. The
     * int arithmetic wraps silently on overflow.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sortType = this.getSortType();
        result = result * PRIME + ($sortType == null ? 43 : $sortType.hashCode());
        final Object $sortDirection = this.getSortDirection();
        result = result * PRIME + ($sortDirection == null ? 43 : $sortDirection.hashCode());
        final Object $windCodes = this.getWindCodes();
        result = result * PRIME + ($windCodes == null ? 43 : $windCodes.hashCode());
        final Object $windl2type = this.getWindl2type();
        result = result * PRIME + ($windl2type == null ? 43 : $windl2type.hashCode());
        final Object $provinces = this.getProvinces();
        result = result * PRIME + ($provinces == null ? 43 : $provinces.hashCode());
        final Object $nature = this.getNature();
        result = result * PRIME + ($nature == null ? 43 : $nature.hashCode());
        final Object $wfcId = this.getWfcId();
        result = result * PRIME + ($wfcId == null ? 43 : $wfcId.hashCode());
        final Object $schemeId = this.getSchemeId();
        result = result * PRIME + ($schemeId == null ? 43 : $schemeId.hashCode());
        final Object $companyCodes = this.getCompanyCodes();
        result = result * PRIME + ($companyCodes == null ? 43 : $companyCodes.hashCode());
        final Object $latestProgress = this.getLatestProgress();
        result = result * PRIME + ($latestProgress == null ? 43 : $latestProgress.hashCode());
        final Object $startDate = this.getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        // The paging ints are added directly as their own hash values, so pageNo 1 turns r into
        // r*59+1.
        result = result * PRIME + this.getPageNo();
        result = result * PRIME + this.getPageSize();
        return result;
    }
    /**
     * Lists are printed through their own toString, so long filter lists give long strings.
     */
    public String toString() {
        return "DefaultBondReq(sortType=" + this.getSortType() + ", sortDirection=" + this.getSortDirection() + ", windCodes=" + this.getWindCodes() + ", windl2type=" + this.getWindl2type() + ", provinces=" + this.getProvinces() + ", nature=" + this.getNature() + ", wfcId=" + this.getWfcId() + ", schemeId=" + this.getSchemeId() + ", companyCodes=" + this.getCompanyCodes() + ", latestProgress=" + this.getLatestProgress() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", pageNo=" + this.getPageNo() + ", pageSize=" + this.getPageSize() + ")";
    }
    /**
     * Assigns every argument as given, with no defaults or null checks. build() passes its fields
     * in this exact parameter order, so adding a field means changing both places together.
     */
    public DefaultBondReq(final String sortType, final String sortDirection, final List<String> windCodes, final List<String> windl2type, final List<String> provinces, final List<String> nature, final String wfcId, final String schemeId, final List<String> companyCodes, final List<String> latestProgress, final String startDate, final String endDate, final int pageNo, final int pageSize) {
        this.sortType = sortType;
        this.sortDirection = sortDirection;
        this.windCodes = windCodes;
        this.windl2type = windl2type;
        this.provinces = provinces;
        this.nature = nature;
        this.wfcId = wfcId;
        this.schemeId = schemeId;
        this.companyCodes = companyCodes;
        this.latestProgress = latestProgress;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
    /**
     * Repeats the field initializer values. The constructor body runs after the initializers, so
     * its values win if the two ever differ.
     */
    public DefaultBondReq() {
        this.sortType = "dateInt";
        this.sortDirection = "DESC";
        this.pageNo = 1;
        this.pageSize = 10;
    }
     /**
      * Holds values in its own fields and creates a request only in build(). Each setter returns
      * the same builder, so calls can be chained, and a later call for a field overrides an
      * earlier one.
      */
     public static class DefaultBondReqBuilder {
        private String sortType;
        private String sortDirection;
        private List<String> windCodes;
        private List<String> windl2type;
        private List<String> provinces;
        private List<String> nature;
        private String wfcId;
        private String schemeId;
        private List<String> companyCodes;
        private List<String> latestProgress;
        private String startDate;
        private String endDate;
        /**
         * These fields start at Java defaults, not at the request's defaults: null for strings and
         * lists, and 0 for pageNo and pageSize. So builder().build() yields sortType null,
         * sortDirection null, pageNo 0 and pageSize 0, rather than dateInt, DESC, 1 and 10.
         */
        private int pageNo;
        private int pageSize;
        DefaultBondReqBuilder() {
        }
        public DefaultBondReq.DefaultBondReqBuilder sortType(final String sortType) {
            this.sortType = sortType;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder sortDirection(final String sortDirection) {
            this.sortDirection = sortDirection;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder windCodes(final List<String> windCodes) {
            this.windCodes = windCodes;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder windl2type(final List<String> windl2type) {
            this.windl2type = windl2type;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder provinces(final List<String> provinces) {
            this.provinces = provinces;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder nature(final List<String> nature) {
            this.nature = nature;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder wfcId(final String wfcId) {
            this.wfcId = wfcId;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder schemeId(final String schemeId) {
            this.schemeId = schemeId;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder companyCodes(final List<String> companyCodes) {
            this.companyCodes = companyCodes;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder latestProgress(final List<String> latestProgress) {
            this.latestProgress = latestProgress;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder startDate(final String startDate) {
            this.startDate = startDate;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder endDate(final String endDate) {
            this.endDate = endDate;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder pageNo(final int pageNo) {
            this.pageNo = pageNo;
            return this;
        }
        public DefaultBondReq.DefaultBondReqBuilder pageSize(final int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
        /**
         * Can be called more than once. Each call makes a new request, but all of them share
         * whatever list objects the builder holds at that moment.
         */
        public DefaultBondReq build() {
            return new DefaultBondReq(this.sortType, this.sortDirection, this.windCodes, this.windl2type, this.provinces, this.nature, this.wfcId, this.schemeId, this.companyCodes, this.latestProgress, this.startDate, this.endDate, this.pageNo, this.pageSize);
        }
        /**
         * Reads the builder's fields directly and shows unset values as null or 0.
         */
        public String toString() {
            return "DefaultBondReq.DefaultBondReqBuilder(sortType=" + this.sortType + ", sortDirection=" + this.sortDirection + ", windCodes=" + this.windCodes + ", windl2type=" + this.windl2type + ", provinces=" + this.provinces + ", nature=" + this.nature + ", wfcId=" + this.wfcId + ", schemeId=" + this.schemeId + ", companyCodes=" + this.companyCodes + ", latestProgress=" + this.latestProgress + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", pageNo=" + this.pageNo + ", pageSize=" + this.pageSize + ")";
        }
    }
}
