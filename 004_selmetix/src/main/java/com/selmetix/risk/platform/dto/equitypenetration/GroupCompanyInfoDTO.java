/*
 * Carries one company's basic record: a single string id plus list-valued descriptive fields such
 * as names, tags, codes, registration time, industry and area. The snake_case field names follow
 * the source column names, as the class comment says. The constructor and accessors only store and
 * hand back the given references, so the caller and this object share the same list objects.
 */
package com.selmetix.risk.platform.dto.equitypenetration;

import java.util.List;

/**
 * 公司基本信息
 */
public class GroupCompanyInfoDTO {

    //取列名
    private String _id;		//公司ID
    /**
     * Each descriptive attribute is a list rather than a single value, so a company may carry
     * several names, codes or tags; nothing here checks for null or empty lists.
     */
    private List<String> corp_name;	//公司名称
    private List<String> corporation_tags;	//集团标签
    private List<String> windcode;	//股票代码
    private List<String> govlevel;	//级别
    private List<String> credit_code;	//信用代码
    private List<String> established_time;	//注册时间
    private List<String> industry_code;	//行业
    private List<String> area_code;		//地区

    /**
     * 公司基本信息
     */
    public GroupCompanyInfoDTO() {
    }

    /**
     * 公司基本信息
     * @param _id          公司ID
     * @param corp_name    公司名称
     * @param corporation_tags     集团标签
     * @param windcode     股票代码
     * @param govlevel     级别
     * @param credit_code  信用代码
     * @param established_time     注册时间
     * @param industry_code     行业
     * @param area_code    地区ID
     */
    public GroupCompanyInfoDTO(String _id, List<String> corp_name, List<String> corporation_tags, List<String> windcode, List<String> govlevel, List<String> credit_code, List<String> established_time, List<String> industry_code, List<String> area_code) {
        // Assigns all nine arguments as given with no validation, so a null argument leaves that
        // field null.
        this._id = _id;
        this.corp_name = corp_name;
        this.corporation_tags = corporation_tags;
        this.windcode = windcode;
        this.govlevel = govlevel;
        this.credit_code = credit_code;
        this.established_time = established_time;
        this.industry_code = industry_code;
        this.area_code = area_code;
    }

    /**
     * The accessor names keep the underscore style of the fields, for example get_id and
     * getCorp_name, so they line up with the column-style names.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are visible through this
     * object.
     */
    public List<String> getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(List<String> corp_name) {
        this.corp_name = corp_name;
    }

    public List<String> getCorporation_tags() {
        return corporation_tags;
    }

    public void setCorporation_tags(List<String> corporation_tags) {
        this.corporation_tags = corporation_tags;
    }

    public List<String> getWindcode() {
        return windcode;
    }

    public void setWindcode(List<String> windcode) {
        this.windcode = windcode;
    }

    public List<String> getGovlevel() {
        return govlevel;
    }

    public void setGovlevel(List<String> govlevel) {
        this.govlevel = govlevel;
    }

    public List<String> getCredit_code() {
        return credit_code;
    }

    public void setCredit_code(List<String> credit_code) {
        this.credit_code = credit_code;
    }

    public List<String> getEstablished_time() {
        return established_time;
    }

    public void setEstablished_time(List<String> established_time) {
        this.established_time = established_time;
    }

    public List<String> getIndustry_code() {
        return industry_code;
    }

    public void setIndustry_code(List<String> industry_code) {
        this.industry_code = industry_code;
    }

    public List<String> getArea_code() {
        return area_code;
    }

    /**
     * Like the other setters, this replaces the whole list rather than merging entries into the
     * existing one.
     */
    public void setArea_code(List<String> area_code) {
        this.area_code = area_code;
    }
}
