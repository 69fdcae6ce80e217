/*
 * Carries one company's group-system details: the system id and name, the company code and four
 * indicator values, all as strings. Instances compare by value. equals and hashCode both read all
 * seven fields through their getters, in the same order, so equal objects always hash alike.
 * Because every field has a setter, an instance used as a map key or set element must not be
 * changed after insertion, or it will no longer be found under its new hash.
 */
package com.selmetix.local.risk.platform.local.model;

import java.io.Serializable;

public class GroupSystemDto implements Serializable {
    private String groupSystemId;           // 集团体系ID
    private String groupSystemName;         // 集团体系名称
    private String companyCode;             // 企业代码
    /**
     * Kept as a String, so any numeric comparison needs parsing by the caller, and "5" and "05"
     * count as different values.
     */
    private String F3_6820;                 // 体系内部子公司个数
    private String F6_6820;                 // 体系内部公开信用债发行主体数量
    private String F5_6820;                 // 体系内部公开发行信用债规模
    private String F7_6821;                 // 体系内部子公司数
    public String getGroupSystemId() {
        return groupSystemId;
    }

    public String getGroupSystemName() {
        return groupSystemName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getF3_6820() {
        return F3_6820;
    }

    public String getF6_6820() {
        return F6_6820;
    }

    public String getF5_6820() {
        return F5_6820;
    }

    public String getF7_6821() {
        return F7_6821;
    }

    public void setGroupSystemId(String groupSystemId) {
        this.groupSystemId = groupSystemId;
    }

    public void setGroupSystemName(String groupSystemName) {
        this.groupSystemName = groupSystemName;
    }
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Assigns the field directly because the parameter's lower-case name differs from the field,
     * so no this. qualifier is needed.
     */
    public void setF3_6820(String f3_6820) {
        F3_6820 = f3_6820;
    }

    public void setF6_6820(String f6_6820) {
        F6_6820 = f6_6820;
    }

    public void setF5_6820(String f5_6820) {
        F5_6820 = f5_6820;
    }

    public void setF7_6821(String f7_6821) {
        F7_6821 = f7_6821;
    }
    /**
     * Compares field by field and returns false at the first difference; two nulls count as equal,
     * while a null and a non-null value do not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GroupSystemDto)) return false;
        final GroupSystemDto other = (GroupSystemDto) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality with a plain GroupSystemDto, and a.equals(b) still agrees with
        // b.equals(a).
        if (!other.canEqual(this)) return false;
        final Object this$groupSystemId = this.getGroupSystemId();
        final Object other$groupSystemId = other.getGroupSystemId();
        if (this$groupSystemId == null ? other$groupSystemId != null : !this$groupSystemId.equals(other$groupSystemId))
            return false;
        final Object this$groupSystemName = this.getGroupSystemName();
        final Object other$groupSystemName = other.getGroupSystemName();
        if (this$groupSystemName == null ? other$groupSystemName != null : !this$groupSystemName.equals(other$groupSystemName))
            return false;
        final Object this$companyCode = this.getCompanyCode();
        final Object other$companyCode = other.getCompanyCode();
        if (this$companyCode == null ? other$companyCode != null : !this$companyCode.equals(other$companyCode))
            return false;
        final Object this$F3_6820 = this.getF3_6820();
        final Object other$F3_6820 = other.getF3_6820();
        // Values are compared as strings, not numbers, so "3" and "3.0" make the objects unequal.
        if (this$F3_6820 == null ? other$F3_6820 != null : !this$F3_6820.equals(other$F3_6820)) return false;
        final Object this$F6_6820 = this.getF6_6820();
        final Object other$F6_6820 = other.getF6_6820();
        if (this$F6_6820 == null ? other$F6_6820 != null : !this$F6_6820.equals(other$F6_6820)) return false;
        final Object this$F5_6820 = this.getF5_6820();
        final Object other$F5_6820 = other.getF5_6820();
        if (this$F5_6820 == null ? other$F5_6820 != null : !this$F5_6820.equals(other$F5_6820)) return false;
        final Object this$F7_6821 = this.getF7_6821();
        final Object other$F7_6821 = other.getF7_6821();
        if (this$F7_6821 == null ? other$F7_6821 != null : !this$F7_6821.equals(other$F7_6821)) return false;
        return true;
    }

    /**
     * Kept protected so that subclasses adding fields can narrow it to their own type and keep
     * equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof GroupSystemDto;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null;
        // for example, a null groupSystemId turns the starting 1 into 1*59+43 = 102.
        final int PRIME = 59;
        int result = 1;
        final Object $groupSystemId = this.getGroupSystemId();
        // Integer overflow simply wraps around here, which is harmless for hashing; only
        // consistency with equals matters.
        result = result * PRIME + ($groupSystemId == null ? 43 : $groupSystemId.hashCode());
        final Object $groupSystemName = this.getGroupSystemName();
        result = result * PRIME + ($groupSystemName == null ? 43 : $groupSystemName.hashCode());
        final Object $companyCode = this.getCompanyCode();
        result = result * PRIME + ($companyCode == null ? 43 : $companyCode.hashCode());
        final Object $F3_6820 = this.getF3_6820();
        result = result * PRIME + ($F3_6820 == null ? 43 : $F3_6820.hashCode());
        final Object $F6_6820 = this.getF6_6820();
        result = result * PRIME + ($F6_6820 == null ? 43 : $F6_6820.hashCode());
        final Object $F5_6820 = this.getF5_6820();
        result = result * PRIME + ($F5_6820 == null ? 43 : $F5_6820.hashCode());
        final Object $F7_6821 = this.getF7_6821();
        result = result * PRIME + ($F7_6821 == null ? 43 : $F7_6821.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints absent fields as the text "null", and a field holding the
        // string "null" prints the same way.
        return "GroupSystemDto(groupSystemId=" + this.getGroupSystemId() + ", groupSystemName=" + this.getGroupSystemName() + ", companyCode=" + this.getCompanyCode() + ", F3_6820=" + this.getF3_6820() + ", F6_6820=" + this.getF6_6820() + ", F5_6820=" + this.getF5_6820() + ", F7_6821=" + this.getF7_6821() + ")";
    }
}
