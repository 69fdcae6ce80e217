/*
 * Holds one team scheme: identity, owner, limits, notification settings, tag lists, the
 * constituent list and the IDs it is shared with. The DAO fills it from a database row, turning
 * JSON text columns into the lists held here. It serializes those same lists back when it updates
 * tags, constituents or push settings. Every collection starts out empty, so a freshly built
 * scheme, or one whose column was blank, returns an empty list from its getter rather than null,
 * unless a setter stored null.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.format.annotation.DateTimeFormat;

public class TB_Scheme {

    public static final String tableName = "tb_risk_teamscheme";


    private String adminWfcId;


    private String schemeId;

    private String parentId;

    private String name;

    private int schemeType;

    private int compositionType;

    private String compositionSchemeData;


    /**
     * Serialized to JSON as yyyy-MM-dd HH:mm:ss in GMT+8 and bound from request parameters in the
     * same pattern. The DAO substitutes the current time when the row has no value.
     */
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDate;


    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date update;

    //列表可容纳人数
    private int userLimit;

    //成员列表可容纳股票数
    private int constituentsLimit;

    //方案描述
    private String notes;

    //通知邮箱地址
    private List<String> sendMails = new ArrayList<String>();

    //主动推送时间字符串
    private List<String> sendTimes = new ArrayList<String>();

    /**
     * Parsed from a JSON integer array, and written back as one by the push-settings update
     * together with sendMails, sendTimes and isSendEmail.
     */
    private List<Integer> notifyTypes = new ArrayList<>();

    //是否启用主动推送邮箱通知
    private int isSendEmail = 0;

    //方案状态
    private int status;


    //成员股票列表
    private SchemeConstituentsList constituentsList = new SchemeConstituentsList();


    /**
     * The three tag lists are kept in separate JSON array columns, and the tag update always
     * writes all three together.
     */
    private List<TagItem> newsTags = new ArrayList<>();
    private List<TagItem> eventTags = new ArrayList<>();
    private List<TagItem> selfTags = new ArrayList<>();

    private int isRelatedNews;

    /**
     * 分享人员ID
     */
    private List<String> shereWfcIds = new ArrayList<String>();

    /**
     * Unlike the other lists, this one is read from a comma-separated string rather than JSON.
     * When loaded from the database it is a fixed-size list backed by an array, so add and remove
     * throw UnsupportedOperationException.
     */
    public List<String> getShereWfcIds() {
        return shereWfcIds;
    }

    public void setShereWfcIds(List<String> shereWfcIds) {
        this.shereWfcIds = shereWfcIds;
    }

    public int getIsRelatedNews() {
        return isRelatedNews;
    }

    public void setIsRelatedNews(int isRelatedNews) {
        this.isRelatedNews = isRelatedNews;
    }

    public List<TagItem> getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(List<TagItem> newsTags) {
        this.newsTags = newsTags;
    }

    public List<TagItem> getEventTags() {
        return eventTags;
    }

    public void setEventTags(List<TagItem> eventTags) {
        this.eventTags = eventTags;
    }

    public List<TagItem> getSelfTags() {
        return selfTags;
    }

    public void setSelfTags(List<TagItem> selfTags) {
        this.selfTags = selfTags;
    }


    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getAdminWfcId() {
        return adminWfcId;
    }

    public void setAdminWfcId(String adminWfcId) {
        this.adminWfcId = adminWfcId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdate() {
        return update;
    }

    public void setUpdate(Date update) {
        this.update = update;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }

    public List<String> getSendMails() {
        return sendMails;
    }

    public void setSendMails(List<String> sendMails) {
        this.sendMails = sendMails;
    }

    public List<String> getSendTimes() { return sendTimes; }

    public void setSendTimes(List<String> sendTimes) { this.sendTimes = sendTimes; }

    public int getIsSendEmail() {
        return isSendEmail;
    }

    public void setIsSendEmail(int isSendEmail) {
        this.isSendEmail = isSendEmail;
    }


    /**
     * Returns the live list, so lookups and additions made through it change this scheme directly.
     * Persisting those changes takes a call to updateSchemeConstituents.
     */
    public SchemeConstituentsList getConstituentsList() {
        return constituentsList;
    }

    public void setConstituentsList(SchemeConstituentsList constituentsList) {
        this.constituentsList = constituentsList;
    }

    /**
     * Any stored limit of 1 or less is treated as unset: for example, 0 from a missing column
     * becomes 100. That 100 is written into the field, so later reads and serialization see it
     * too.
     */
    public int getConstituentsLimit() {

        if (constituentsLimit <= 1) {
            constituentsLimit = 100;
        }
        return constituentsLimit;
    }

    public void setConstituentsLimit(int constituentsLimit) {
        this.constituentsLimit = constituentsLimit;
    }

    public int getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }

    public List<Integer> getNotifyTypes() {
        return notifyTypes;
    }

    public void setNotifyTypes(List<Integer> notifyTypes) {
        this.notifyTypes = notifyTypes;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getCompositionType() {
        return compositionType;
    }

    public void setCompositionType(int compositionType) {
        this.compositionType = compositionType;
    }

    public String getCompositionSchemeData() {
        return compositionSchemeData;
    }

    public void setCompositionSchemeData(String compositionSchemeData) {
        this.compositionSchemeData = compositionSchemeData;
    }
}
