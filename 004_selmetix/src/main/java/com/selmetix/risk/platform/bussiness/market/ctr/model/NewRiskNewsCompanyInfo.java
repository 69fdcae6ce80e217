/*
 * Maps one news-to-company record in the MongoDB collection risk_new_news_company through Spring
 * Data, with docId as the document key. It is a plain holder: each field has a getter and setter
 * that pass values through, and no method reads another field.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "risk_new_news_company")
public class NewRiskNewsCompanyInfo {

	/**
	 * Spring Data maps this field to the document's _id, so it is the key used when saving and
	 * looking up by id.
	 */
	@Id
	private String docId;
	/**
	 * Primitive long, so an unset value reads as 0, not null, unlike status.
	 */
	private long seqId;
	private String mediaId;
	private String companyCode;
	private String companyName;
	/**
	 * The tag, importance and emotion each come as a name plus an id field; the setters update
	 * them separately, so the caller must keep each pair consistent.
	 */
	private String newsTagId;
	private String newsTag;
	private String importance;
	private String importanceId;
	private String emotion;
	private String emotionId;
	private String sentence;
	/**
	 * All time values here, including createTime and updateTime below, are strings, and this class
	 * enforces no format on them.
	 */
	private String date;
	private String eventTime;
	private String dateTime;
	
	private String createTime;
	private String updateTime;
	/**
	 * Boxed Integer, so it stays null when it is never set.
	 */
	private Integer status;
	/**
	 * Null until set; the setter keeps the given list reference rather than copying it.
	 */
	private List<String> inflCompanyCode;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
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

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public String getImportanceId() {
		return importanceId;
	}

	public void setImportanceId(String importanceId) {
		this.importanceId = importanceId;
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

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getSeqId() {
		return seqId;
	}

	public void setSeqId(long seqId) {
		this.seqId = seqId;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public List<String> getInflCompanyCode() {
		return inflCompanyCode;
	}

	public void setInflCompanyCode(List<String> inflCompanyCode) {
		this.inflCompanyCode = inflCompanyCode;
	}
	
	
}
