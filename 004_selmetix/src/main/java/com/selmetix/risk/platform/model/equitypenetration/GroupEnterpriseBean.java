/*
 * Holds one member company of a group as a flat document in the MongoDB collection
 * risk_groupenterprise. Every field is persisted, because none is marked transient. Codes, names
 * and dates are kept as plain strings, so no parsing or validation happens here. The two numeric
 * fields are boxed Doubles, so null can mark a missing value. createDate defaults to the current
 * day each time an instance is built.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import cn.hutool.core.date.DateUtil;

import java.time.LocalDateTime;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "risk_groupenterprise")
public class GroupEnterpriseBean {
    private String groupId;//关联集团代码
    private String groupName;//关联集团名称
    /**
     * Unlike the neighbouring fields, it has no remark of its own, and nothing here ties it to
     * windId or creditId.
     */
    private String companyId;
    private String corpName ;//公司名称
    /**
     * Kept as a string key; no format is enforced by the setter.
     */
    private String windId ;//Wind代码
    private String corpLabelCode ;//机构特色类型代码
    private String corpLabelName ;//机构特色类型
    private String status ;//状态
    private String province ;//省市名称
    private String provinceCode ;//省市编号
    private String city ;//地级市名称
    private String cityCode ; //地级市代码
    private String industryCode ;  //一级行业(证监会)代码
    private String industryName ;//一级行业（证监会）
    /**
     * Spring Data uses the field name as the document key by default, so the stored key keeps the
     * underscore, and renaming the field would stop older documents from mapping into it.
     */
    private String industry_GB ;  //一级行业(国标)
    private String creditId ;  //统一社会信用代码
    /**
     * Stored as text, so sorting or comparing on it only follows date order when every value uses
     * the same fixed-width format.
     */
    private String establishDate ;  //成立日期
    private String corpLevel ;  //公司级别(法人层级――附属层级)
    private String corpType ;  //公司类型
    /**
     * A boxed Double, so it is null when no value was supplied; unboxing it into a double without
     * a null check throws NullPointerException.
     */
    private Double totalPercent ; //合并股权
    private String mainCorpId ;  //核心企业代码
    private String mainCorpName ;  //核心企业名称
    private String mainCorpLabelCode ;  //核心企业机构特色类型代码
    private String mainCorpLabelName ;  //核心企业机构特色类型
    private String controlTypeCode ;   //直接控制方代码
    private String controlTypeName ;  //直接控制方名称
    private String shareholdingTypeName ; //直接持股类型名称
    private String shareholdingTypeID ; //直接持股代码
    /**
     * Also a boxed Double and null when absent, unlike the primitive registerCapital in
     * CompanyPenetrationInfo, which reads as 0.0.
     */
    private Double registerCapital ;  //注册资本
    private String representative ;  //股东代表
    private String representativeId ;  //股东代表id
    /**
     * A free string with no fixed set of values checked here.
     */
    private String memberType ;  //成员类型
    /**
     * The initializer runs on every construction, including when Spring Data builds an object
     * while reading. A stored createDate then replaces it, while a document without one keeps the
     * reading day's date. LocalDateTime.now() uses the JVM default time zone, and the pattern
     * yields eight digits: year, month and day run together.
     */
    private String createDate= DateUtil.format(LocalDateTime.now(),"yyyyMMdd") ;  //创建日期

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getRepresentativeId() {
        return representativeId;
    }

    public void setRepresentativeId(String representativeId) {
        this.representativeId = representativeId;
    }

    public Double getRegisterCapital() {
        return registerCapital;
    }

    /**
     * Accepts null, which clears the value rather than storing zero.
     */
    public void setRegisterCapital(Double registerCapital) {
        this.registerCapital = registerCapital;
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Replaces the construction-time default outright; the string is not checked against the
     * yyyyMMdd pattern.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getWindId() {
        return windId;
    }

    public void setWindId(String windId) {
        this.windId = windId;
    }

    public String getCorpLabelCode() {
        return corpLabelCode;
    }

    public void setCorpLabelCode(String corpLabelCode) {
        this.corpLabelCode = corpLabelCode;
    }

    public String getCorpLabelName() {
        return corpLabelName;
    }

    public void setCorpLabelName(String corpLabelName) {
        this.corpLabelName = corpLabelName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustry_GB() {
        return industry_GB;
    }

    public void setIndustry_GB(String industry_GB) {
        this.industry_GB = industry_GB;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public String getCorpLevel() {
        return corpLevel;
    }

    public void setCorpLevel(String corpLevel) {
        this.corpLevel = corpLevel;
    }

    public String getCorpType() {
        return corpType;
    }

    public void setCorpType(String corpType) {
        this.corpType = corpType;
    }

    public Double getTotalPercent() {
        return totalPercent;
    }

    /**
     * Accepts null as well; any callers that sum or compare this field must handle the null case
     * themselves.
     */
    public void setTotalPercent(Double totalPercent) {
        this.totalPercent = totalPercent;
    }

    public String getMainCorpId() {
        return mainCorpId;
    }

    public void setMainCorpId(String mainCorpId) {
        this.mainCorpId = mainCorpId;
    }

    public String getMainCorpName() {
        return mainCorpName;
    }

    public void setMainCorpName(String mainCorpName) {
        this.mainCorpName = mainCorpName;
    }

    public String getMainCorpLabelCode() {
        return mainCorpLabelCode;
    }

    public void setMainCorpLabelCode(String mainCorpLabelCode) {
        this.mainCorpLabelCode = mainCorpLabelCode;
    }

    public String getMainCorpLabelName() {
        return mainCorpLabelName;
    }

    public void setMainCorpLabelName(String mainCorpLabelName) {
        this.mainCorpLabelName = mainCorpLabelName;
    }

    public String getControlTypeCode() {
        return controlTypeCode;
    }

    public void setControlTypeCode(String controlTypeCode) {
        this.controlTypeCode = controlTypeCode;
    }

    public String getControlTypeName() {
        return controlTypeName;
    }

    public void setControlTypeName(String controlTypeName) {
        this.controlTypeName = controlTypeName;
    }

    public String getShareholdingTypeName() {
        return shareholdingTypeName;
    }

    public void setShareholdingTypeName(String shareholdingTypeName) {
        this.shareholdingTypeName = shareholdingTypeName;
    }

    public String getShareholdingTypeID() {
        return shareholdingTypeID;
    }

    public void setShareholdingTypeID(String shareholdingTypeID) {
        this.shareholdingTypeID = shareholdingTypeID;
    }
}
