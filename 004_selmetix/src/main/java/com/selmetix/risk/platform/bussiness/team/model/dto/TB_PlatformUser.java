/*
 * Holds one platform user as stored in the MongoDB collection risk_platform_user; the team
 * handlers also receive this type as the logged-in caller. Alongside fixed profile, account and
 * quota fields, it keeps a free-form string map of properties. That map can be read raw or as an
 * integer, set one key at a time, or replaced wholesale from a JSON string through fastjson. Both
 * date getters never return null, and every string field except wfcId starts as an empty string
 * rather than null.
 */
package com.selmetix.risk.platform.bussiness.team.model.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Spring Data maps this class to the collection named by tableName, so changing that constant
 * changes where users are read and written.
 */
@Document(collection = TB_PlatformUser.tableName)
public class TB_PlatformUser implements Serializable {
    private static final long serialVersionUID = -10086L;
    public static final String tableName ="risk_platform_user";
    /**
     * This is the key every team handler passes to TeamService. Unlike the other strings, it has
     * no default and starts null.
     */
    private String wfcId;
    private String loginName="";
    private String password="";
    private String userName="";
    private String userCompany="";
    private String mobile="";

    private int authenticationStatus;
    /**
     * The pattern applies when Spring converts text to this Date, using seconds and a 24-hour
     * clock. The field itself starts at construction time.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date update= new Date();
    private int monitorCount;//检测数量
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endDate= new Date();//设置用户到期时间
     private int status;
     /**
      * Starts as an empty map, but setPropertys can set it to null, which is why the accessors
      * below check for null.
      */
     private Map<String, String> propertys = new HashMap<>();
    private String wftAccountName="";
    private int wftInternalUserId;


    /**
     * Returns null both when the key is absent and when the map itself is null.
     */
    public String getProperty(String key)
    {
        if(propertys ==null) return null;
        return propertys.get(key);
    }

    /**
     * Parse failures are swallowed, so null means absent, blank or not an int. For example, "42"
     * gives 42, while "abc" and "3000000000" give null. " 42" also gives null: isBlank passes, but
     * the leading space makes parseInt throw.
     */
    public Integer getPropertyInt(String key)
    {
        String s = getProperty(key);
        if(StringUtils.isBlank(s)) return null;

        try {
            return Integer.parseInt(s);
        }
        catch (Exception e){
            return null;
        }
    }
    public String getWfcId() {
        return wfcId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public int getMonitorCount() {
        return monitorCount;
    }

    public void setMonitorCount(int monitorCount) {
        this.monitorCount = monitorCount;
    }

    /**
     * When unset, falls back to a fresh current time on each call without storing it, so two calls
     * can return different instants.
     */
    public Date getEndDate() {
        if(endDate==null){
            return new Date();
        }
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    /**
     * Same null fallback as getEndDate: the current time, created anew per call and not saved into
     * the field.
     */
    public Date getUpdate() {
        if(update==null) {
            return new Date();
        }
        return update;
    }

    public void setUpdate(Date update) {
        this.update = update;
    }

    public int getWftInternalUserId() {
        return wftInternalUserId;
    }

    public void setWftInternalUserId(int wftInternalUserId) {
        this.wftInternalUserId = wftInternalUserId;
    }

    public String getWftAccountName() {
        return wftAccountName;
    }

    public void setWftAccountName(String wftAccountName) {
        this.wftAccountName = wftAccountName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect this user.
     */
    public Map<String, String> getPropertys() {
        return propertys;
    }

    public void setPropertys(Map<String, String> propertys) {
        this.propertys = propertys;
    }

    /**
     * Serializes the property map with fastjson; setPropertysString reads the same JSON form back.
     */
    public String getPropertysString()
    {
        return JSON.toJSONString(propertys);
    }

    public void setPropertysString(String value)
    {
        // A blank string leaves the current map untouched rather than clearing it.
        if(StringUtils.isBlank(value)) {
            return;
        }
        JSONObject jo = JSON.parseObject(value);
        // If parsing yields null, the old map is also kept.
        if(jo ==null) return;
        // A new map replaces the old one, so keys missing from the JSON are dropped. Each value is
        // stored as its toString text, e.g. {"n":5} stores "5", so values must not be JSON null.
        propertys = new HashMap<>();
        Set<Map.Entry<String, Object>> entries = jo.entrySet();
        for (Map.Entry<String, Object> entity : entries)
        {
            propertys.put(entity.getKey(), entity.getValue().toString());
        }

    }

    /**
     * Creates and installs a map first if setPropertys left it null, then adds or overwrites the
     * key.
     */
    public void setProperty(String key, String value)
    {
        Map<String, String> p = propertys;
        if(p ==null)
        {
            p = new HashMap<>();
            propertys = p;
        }

        p.put(key, value);
    }

}
