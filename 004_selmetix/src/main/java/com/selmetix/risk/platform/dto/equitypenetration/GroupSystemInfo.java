/*
 * Holds a group system's summary as read from JSON with fastjson: its name, id, logo, founding
 * time, location, main controlling company and the number of member companies. Every field except
 * the company count is a single string, and the accessors only read or replace values.
 */
package com.selmetix.risk.platform.dto.equitypenetration;

import com.alibaba.fastjson.annotation.JSONField;

public class GroupSystemInfo {

    private String established_time;	//集团系统成立时间
    /**
     * fastjson fills this field from the JSON key count.corp_num, because a Java field name cannot
     * contain a dot; without the annotation that key would not reach this field.
     */
    @JSONField(name = "count.corp_num")
    private Integer count_corp_num;	//集团公司数
    /**
     * Both an area code and a region are kept; nothing here derives one from the other or checks
     * that they agree.
     */
    private String area_code;	//地区ID
    private String logo;	// LOGO
    private String groupsystem_name;	//集团系统名称
    private String groupsystem_id;	//集团系统id
    private String region;	//地区
    private String core_main_corp_id;	//集团主要控制方id
    private String core_main_corp_name;	//集团主要控制方



    public String getEstablished_time() {
        return established_time;
    }

    public void setEstablished_time(String established_time) {
        this.established_time = established_time;
    }

    /**
     * Integer rather than int, so a count missing from the input reads as null, not zero.
     */
    public Integer getCount_corp_num() {
        return count_corp_num;
    }

    public void setCount_corp_num(Integer count_corp_num) {
        this.count_corp_num = count_corp_num;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGroupsystem_name() {
        return groupsystem_name;
    }

    public void setGroupsystem_name(String groupsystem_name) {
        this.groupsystem_name = groupsystem_name;
    }

    public String getGroupsystem_id() {
        return groupsystem_id;
    }

    public void setGroupsystem_id(String groupsystem_id) {
        this.groupsystem_id = groupsystem_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCore_main_corp_id() {
        return core_main_corp_id;
    }

    public void setCore_main_corp_id(String core_main_corp_id) {
        this.core_main_corp_id = core_main_corp_id;
    }

    public String getCore_main_corp_name() {
        return core_main_corp_name;
    }

    public void setCore_main_corp_name(String core_main_corp_name) {
        this.core_main_corp_name = core_main_corp_name;
    }


}
