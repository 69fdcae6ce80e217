/*
 * Holds one record of twelve fields as a bean with hand-written accessors, keyed by object_id
 * through Spring Data's @Id. Each value is stored and returned unchanged, and no method validates
 * or derives anything. With no equals or hashCode declared, instances compare by identity.
 */
package com.selmetix.local.risk.platform.sync.model;

import java.util.Date;

import org.springframework.data.annotation.Id;

public class risk_scen_news_company {

    @Id
    private String    object_id;       // bson对象id
    private String    mediaId;         // 媒体ID
    private String    newsTagId;       // 新闻标志id
    private String    newsTag;         // 新闻标志
    /**
     * emotion and emotionId, like newsTag/newsTagId and importance/importanceId, are set
     * independently, so nothing keeps a label matching its ID.
     */
    private String    emotion;         // 情绪
    private String    emotionId;       // 情绪ID
    private String    companyCode;     // 公司代码
    private String    companyName;     // 公司名称
    private String    importanceId;    // 重要性ID
    private String    importance;      // 重要性
    /**
     * dateTime is a String while opDate is a Date, so the two timestamps are neither parsed nor
     * compared here.
     */
    private String    dateTime;        // 数据入库时间
    private Date      opDate;          // 记录操作时间

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getNewsTagId() {
        return newsTagId;
    }

    public void setNewsTagId(String newsTagId) {
        this.newsTagId = newsTagId;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public void setNewsTag(String newsTag) {
        this.newsTag = newsTag;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(String emotionId) {
        this.emotionId = emotionId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getImportanceId() {
        return importanceId;
    }

    public void setImportanceId(String importanceId) {
        this.importanceId = importanceId;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Returns the stored Date itself rather than a copy, so a caller that mutates it also changes
     * this record's value.
     */
    public Date getOpDate() {
        return opDate;
    }

    public void setOpDate(Date opDate) {
        this.opDate = opDate;
    }
}
