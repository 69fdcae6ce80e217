/*
 * Holds one record of eighteen String values with plain getters and setters, and builds value
 * equality, hashing and a text form from all of those fields. Instances start empty and are filled
 * one field at a time through the setters, so any field may still be null when the object is
 * compared, hashed or printed. equals, hashCode and toString each read every field through its
 * getter in the same declaration order. A field added to the class has to be added to all three,
 * or equal objects could hash differently or print incompletely.
 */
package com.selmetix.local.risk.platform.sync.model;

/**
 * Mutable value holder: two instances with the same eighteen field values are equal and share a
 * hash code, whatever their identity.
 */
public class NonStandardAuditOpinionMysqlModel {

    /**
     * Every field is a String with no default, so each starts as null until its setter is called;
     * no format is checked or enforced for any of them.
     */
    private String objectId;
    private String sInfoWindcode;
    private String sInfoCompcode;
    private String annDt;
    private String reportPeriod;
    private String sStmnoteAuditCategoryCode;
    private String sStmnoteAuditCategoryName;
    private String sStmnoteAuditAgency;
    private String sStmnoteAuditCPA;
    private String auditAgency;
    private String auditAgencyCode;
    private String sInControlAuditOpinon;
    /**
     * Stored and compared separately from annDt; equality needs both values to match on their own.
     */
    private String annDt1;
    private String sInControlAcountingFirm;
    private String sInControlAcountant;
    private String sAuditFeeMemo;
    private String sAuditResultMemo;
    private String sInControlAudit;

    /**
     * Leaves every field null, so a freshly built instance equals any other freshly built one and
     * has the all-null hash code.
     */
    public NonStandardAuditOpinionMysqlModel() {
    }

    /**
     * Getters hand back the stored reference unchanged; equals, hashCode and toString call these
     * getters rather than reading the fields directly, so a subclass that overrides a getter also
     * changes comparison, hashing and printing.
     */
    public String getObjectId() {
        return this.objectId;
    }

    public String getSInfoWindcode() {
        return this.sInfoWindcode;
    }

    public String getSInfoCompcode() {
        return this.sInfoCompcode;
    }

    public String getAnnDt() {
        return this.annDt;
    }

    public String getReportPeriod() {
        return this.reportPeriod;
    }

    public String getSStmnoteAuditCategoryCode() {
        return this.sStmnoteAuditCategoryCode;
    }

    public String getSStmnoteAuditCategoryName() {
        return this.sStmnoteAuditCategoryName;
    }

    public String getSStmnoteAuditAgency() {
        return this.sStmnoteAuditAgency;
    }

    public String getSStmnoteAuditCPA() {
        return this.sStmnoteAuditCPA;
    }

    public String getAuditAgency() {
        return this.auditAgency;
    }

    public String getAuditAgencyCode() {
        return this.auditAgencyCode;
    }

    public String getSInControlAuditOpinon() {
        return this.sInControlAuditOpinon;
    }

    public String getAnnDt1() {
        return this.annDt1;
    }

    public String getSInControlAcountingFirm() {
        return this.sInControlAcountingFirm;
    }

    public String getSInControlAcountant() {
        return this.sInControlAcountant;
    }

    public String getSAuditFeeMemo() {
        return this.sAuditFeeMemo;
    }

    public String getSAuditResultMemo() {
        return this.sAuditResultMemo;
    }

    public String getSInControlAudit() {
        return this.sInControlAudit;
    }

    /**
     * Setters take any value, null included, without checks; changing a field while the object
     * sits in a hash-based collection changes its hashCode and can make it impossible to find
     * there again.
     */
    public void setObjectId(final String objectId) {
        this.objectId = objectId;
    }

    public void setSInfoWindcode(final String sInfoWindcode) {
        this.sInfoWindcode = sInfoWindcode;
    }

    public void setSInfoCompcode(final String sInfoCompcode) {
        this.sInfoCompcode = sInfoCompcode;
    }

    public void setAnnDt(final String annDt) {
        this.annDt = annDt;
    }

    public void setReportPeriod(final String reportPeriod) {
        this.reportPeriod = reportPeriod;
    }

    public void setSStmnoteAuditCategoryCode(final String sStmnoteAuditCategoryCode) {
        this.sStmnoteAuditCategoryCode = sStmnoteAuditCategoryCode;
    }

    public void setSStmnoteAuditCategoryName(final String sStmnoteAuditCategoryName) {
        this.sStmnoteAuditCategoryName = sStmnoteAuditCategoryName;
    }

    public void setSStmnoteAuditAgency(final String sStmnoteAuditAgency) {
        this.sStmnoteAuditAgency = sStmnoteAuditAgency;
    }

    public void setSStmnoteAuditCPA(final String sStmnoteAuditCPA) {
        this.sStmnoteAuditCPA = sStmnoteAuditCPA;
    }

    public void setAuditAgency(final String auditAgency) {
        this.auditAgency = auditAgency;
    }

    public void setAuditAgencyCode(final String auditAgencyCode) {
        this.auditAgencyCode = auditAgencyCode;
    }

    public void setSInControlAuditOpinon(final String sInControlAuditOpinon) {
        this.sInControlAuditOpinon = sInControlAuditOpinon;
    }

    public void setAnnDt1(final String annDt1) {
        this.annDt1 = annDt1;
    }

    public void setSInControlAcountingFirm(final String sInControlAcountingFirm) {
        this.sInControlAcountingFirm = sInControlAcountingFirm;
    }

    public void setSInControlAcountant(final String sInControlAcountant) {
        this.sInControlAcountant = sInControlAcountant;
    }

    public void setSAuditFeeMemo(final String sAuditFeeMemo) {
        this.sAuditFeeMemo = sAuditFeeMemo;
    }

    public void setSAuditResultMemo(final String sAuditResultMemo) {
        this.sAuditResultMemo = sAuditResultMemo;
    }

    public void setSInControlAudit(final String sInControlAudit) {
        this.sInControlAudit = sInControlAudit;
    }

    /**
     * Checks identity first, then type, then asks the other object's canEqual, and only then
     * compares fields one pair at a time in declaration order, returning false at the first pair
     * that differs.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        // Rejects null and unrelated types here, so the cast on the next line cannot fail and
        // later field reads never run on a null other.
        if (!(o instanceof NonStandardAuditOpinionMysqlModel)) return false;
        final NonStandardAuditOpinionMysqlModel other = (NonStandardAuditOpinionMysqlModel) o;
        // Asking the other side keeps equality symmetric: a subclass that narrows canEqual to its
        // own type will refuse to equal a plain instance of this class, even though the instanceof
        // test above passed.
        if (!other.canEqual((Object) this)) return false;
        final Object this$objectId = this.getObjectId();
        final Object other$objectId = other.getObjectId();
        // Each field follows this pattern: two nulls count as equal, one null against a value is
        // unequal, and otherwise String.equals decides, so "A" against null fails while null
        // against null passes.
        if (this$objectId == null ? other$objectId != null : !this$objectId.equals(other$objectId)) return false;
        final Object this$sInfoWindcode = this.getSInfoWindcode();
        final Object other$sInfoWindcode = other.getSInfoWindcode();
        if (this$sInfoWindcode == null ? other$sInfoWindcode != null : !this$sInfoWindcode.equals(other$sInfoWindcode)) return false;
        final Object this$sInfoCompcode = this.getSInfoCompcode();
        final Object other$sInfoCompcode = other.getSInfoCompcode();
        if (this$sInfoCompcode == null ? other$sInfoCompcode != null : !this$sInfoCompcode.equals(other$sInfoCompcode)) return false;
        final Object this$annDt = this.getAnnDt();
        final Object other$annDt = other.getAnnDt();
        if (this$annDt == null ? other$annDt != null : !this$annDt.equals(other$annDt)) return false;
        final Object this$reportPeriod = this.getReportPeriod();
        final Object other$reportPeriod = other.getReportPeriod();
        if (this$reportPeriod == null ? other$reportPeriod != null : !this$reportPeriod.equals(other$reportPeriod)) return false;
        final Object this$sStmnoteAuditCategoryCode = this.getSStmnoteAuditCategoryCode();
        final Object other$sStmnoteAuditCategoryCode = other.getSStmnoteAuditCategoryCode();
        // Long conditions are split onto a second line here and below, but the rule is the same
        // null-tolerant field test; the method still returns at the first mismatch.
        if (this$sStmnoteAuditCategoryCode == null ? other$sStmnoteAuditCategoryCode != null : !this$sStmnoteAuditCategoryCode.equals(other$sStmnoteAuditCategoryCode))
            return false;
        final Object this$sStmnoteAuditCategoryName = this.getSStmnoteAuditCategoryName();
        final Object other$sStmnoteAuditCategoryName = other.getSStmnoteAuditCategoryName();
        if (this$sStmnoteAuditCategoryName == null ? other$sStmnoteAuditCategoryName != null : !this$sStmnoteAuditCategoryName.equals(other$sStmnoteAuditCategoryName))
            return false;
        final Object this$sStmnoteAuditAgency = this.getSStmnoteAuditAgency();
        final Object other$sStmnoteAuditAgency = other.getSStmnoteAuditAgency();
        if (this$sStmnoteAuditAgency == null ? other$sStmnoteAuditAgency != null : !this$sStmnoteAuditAgency.equals(other$sStmnoteAuditAgency))
            return false;
        final Object this$sStmnoteAuditCPA = this.getSStmnoteAuditCPA();
        final Object other$sStmnoteAuditCPA = other.getSStmnoteAuditCPA();
        if (this$sStmnoteAuditCPA == null ? other$sStmnoteAuditCPA != null : !this$sStmnoteAuditCPA.equals(other$sStmnoteAuditCPA))
            return false;
        final Object this$auditAgency = this.getAuditAgency();
        final Object other$auditAgency = other.getAuditAgency();
        if (this$auditAgency == null ? other$auditAgency != null : !this$auditAgency.equals(other$auditAgency)) return false;
        final Object this$auditAgencyCode = this.getAuditAgencyCode();
        final Object other$auditAgencyCode = other.getAuditAgencyCode();
        if (this$auditAgencyCode == null ? other$auditAgencyCode != null : !this$auditAgencyCode.equals(other$auditAgencyCode))
            return false;
        final Object this$sInControlAuditOpinon = this.getSInControlAuditOpinon();
        final Object other$sInControlAuditOpinon = other.getSInControlAuditOpinon();
        if (this$sInControlAuditOpinon == null ? other$sInControlAuditOpinon != null : !this$sInControlAuditOpinon.equals(other$sInControlAuditOpinon))
            return false;
        final Object this$annDt1 = this.getAnnDt1();
        final Object other$annDt1 = other.getAnnDt1();
        if (this$annDt1 == null ? other$annDt1 != null : !this$annDt1.equals(other$annDt1)) return false;
        final Object this$sInControlAcountingFirm = this.getSInControlAcountingFirm();
        final Object other$sInControlAcountingFirm = other.getSInControlAcountingFirm();
        if (this$sInControlAcountingFirm == null ? other$sInControlAcountingFirm != null : !this$sInControlAcountingFirm.equals(other$sInControlAcountingFirm))
            return false;
        final Object this$sInControlAcountant = this.getSInControlAcountant();
        final Object other$sInControlAcountant = other.getSInControlAcountant();
        if (this$sInControlAcountant == null ? other$sInControlAcountant != null : !this$sInControlAcountant.equals(other$sInControlAcountant))
            return false;
        final Object this$sAuditFeeMemo = this.getSAuditFeeMemo();
        final Object other$sAuditFeeMemo = other.getSAuditFeeMemo();
        if (this$sAuditFeeMemo == null ? other$sAuditFeeMemo != null : !this$sAuditFeeMemo.equals(other$sAuditFeeMemo))
            return false;
        final Object this$sAuditResultMemo = this.getSAuditResultMemo();
        final Object other$sAuditResultMemo = other.getSAuditResultMemo();
        if (this$sAuditResultMemo == null ? other$sAuditResultMemo != null : !this$sAuditResultMemo.equals(other$sAuditResultMemo))
            return false;
        final Object this$sInControlAudit = this.getSInControlAudit();
        final Object other$sInControlAudit = other.getSInControlAudit();
        if (this$sInControlAudit == null ? other$sInControlAudit != null : !this$sInControlAudit.equals(other$sInControlAudit))
            return false;
        // Reached only after all eighteen field pairs matched.
        return true;
    }

    /**
     * Overridable hook used by equals; a subclass that adds fields should override it so that base
     * and subclass instances do not count as equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof NonStandardAuditOpinionMysqlModel;
    }

    /**
     * Folds the fields into one int in declaration order: each step multiplies the running result
     * by 59 and adds the field's hash, with null adding 43. Because it reads exactly the fields
     * equals compares, equal objects always get equal hash codes.
     */
    public int hashCode() {
        final int PRIME = 59;
        // Starting from 1 rather than 0 keeps leading null fields from adding nothing; with
        // objectId null the first step gives 1*59+43 = 102, and a null sInfoWindcode then gives
        // 102*59+43 = 6061.
        int result = 1;
        final Object $objectId = this.getObjectId();
        // Multiplying before adding makes the order matter, so swapping the same two values
        // between two fields usually gives a different hash.
        result = result * PRIME + ($objectId == null ? 43 : $objectId.hashCode());
        final Object $sInfoWindcode = this.getSInfoWindcode();
        result = result * PRIME + ($sInfoWindcode == null ? 43 : $sInfoWindcode.hashCode());
        final Object $sInfoCompcode = this.getSInfoCompcode();
        result = result * PRIME + ($sInfoCompcode == null ? 43 : $sInfoCompcode.hashCode());
        final Object $annDt = this.getAnnDt();
        result = result * PRIME + ($annDt == null ? 43 : $annDt.hashCode());
        final Object $reportPeriod = this.getReportPeriod();
        result = result * PRIME + ($reportPeriod == null ? 43 : $reportPeriod.hashCode());
        final Object $sStmnoteAuditCategoryCode = this.getSStmnoteAuditCategoryCode();
        result = result * PRIME + ($sStmnoteAuditCategoryCode == null ? 43 : $sStmnoteAuditCategoryCode.hashCode());
        final Object $sStmnoteAuditCategoryName = this.getSStmnoteAuditCategoryName();
        result = result * PRIME + ($sStmnoteAuditCategoryName == null ? 43 : $sStmnoteAuditCategoryName.hashCode());
        final Object $sStmnoteAuditAgency = this.getSStmnoteAuditAgency();
        result = result * PRIME + ($sStmnoteAuditAgency == null ? 43 : $sStmnoteAuditAgency.hashCode());
        final Object $sStmnoteAuditCPA = this.getSStmnoteAuditCPA();
        result = result * PRIME + ($sStmnoteAuditCPA == null ? 43 : $sStmnoteAuditCPA.hashCode());
        final Object $auditAgency = this.getAuditAgency();
        result = result * PRIME + ($auditAgency == null ? 43 : $auditAgency.hashCode());
        final Object $auditAgencyCode = this.getAuditAgencyCode();
        result = result * PRIME + ($auditAgencyCode == null ? 43 : $auditAgencyCode.hashCode());
        final Object $sInControlAuditOpinon = this.getSInControlAuditOpinon();
        result = result * PRIME + ($sInControlAuditOpinon == null ? 43 : $sInControlAuditOpinon.hashCode());
        final Object $annDt1 = this.getAnnDt1();
        result = result * PRIME + ($annDt1 == null ? 43 : $annDt1.hashCode());
        final Object $sInControlAcountingFirm = this.getSInControlAcountingFirm();
        result = result * PRIME + ($sInControlAcountingFirm == null ? 43 : $sInControlAcountingFirm.hashCode());
        final Object $sInControlAcountant = this.getSInControlAcountant();
        result = result * PRIME + ($sInControlAcountant == null ? 43 : $sInControlAcountant.hashCode());
        final Object $sAuditFeeMemo = this.getSAuditFeeMemo();
        result = result * PRIME + ($sAuditFeeMemo == null ? 43 : $sAuditFeeMemo.hashCode());
        final Object $sAuditResultMemo = this.getSAuditResultMemo();
        result = result * PRIME + ($sAuditResultMemo == null ? 43 : $sAuditResultMemo.hashCode());
        final Object $sInControlAudit = this.getSInControlAudit();
        result = result * PRIME + ($sInControlAudit == null ? 43 : $sInControlAudit.hashCode());
        // Int arithmetic wraps around on overflow after a few steps; that is harmless for hashing,
        // but the value is only useful for comparison and bucketing, not as an identifier.
        return result;
    }

    /**
     * Joins the class name and every field as name=value pairs in declaration order; string
     * concatenation prints a null field as the text null, so unset fields stay visible instead of
     * causing an exception. Memo fields appear in full, so long values make the output long.
     */
    public String toString() {
        return "NonStandardAuditOpinionMysqlModel(objectId=" + this.getObjectId() + ", sInfoWindcode=" + this.getSInfoWindcode() + ", sInfoCompcode=" + this.getSInfoCompcode() + ", annDt=" + this.getAnnDt() + ", reportPeriod=" + this.getReportPeriod() + ", sStmnoteAuditCategoryCode=" + this.getSStmnoteAuditCategoryCode() + ", sStmnoteAuditCategoryName=" + this.getSStmnoteAuditCategoryName() + ", sStmnoteAuditAgency=" + this.getSStmnoteAuditAgency() + ", sStmnoteAuditCPA=" + this.getSStmnoteAuditCPA() + ", auditAgency=" + this.getAuditAgency() + ", auditAgencyCode=" + this.getAuditAgencyCode() + ", sInControlAuditOpinon=" + this.getSInControlAuditOpinon() + ", annDt1=" + this.getAnnDt1() + ", sInControlAcountingFirm=" + this.getSInControlAcountingFirm() + ", sInControlAcountant=" + this.getSInControlAcountant() + ", sAuditFeeMemo=" + this.getSAuditFeeMemo() + ", sAuditResultMemo=" + this.getSAuditResultMemo() + ", sInControlAudit=" + this.getSInControlAudit() + ")";
    }
}
