/*
 * Maps one news article to the MongoDB collection risk_new_news_main, together with the companies,
 * associated objects and keyword categories linked to it. Each of the three collection fields
 * (association, keywordsMapping, companyList) has a second accessor pair that works on JSON text.
 * The getters serialize through JsonUtil, and the setters parse with fastjson and rebuild the
 * collection, so the same data can travel as plain strings. Defaults on construction are status 1,
 * repeated 0, an empty companyList and a fresh MediaRelatedInfo. association and keywordsMapping
 * stay null until set.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import com.alibaba.fastjson.JSON;
import com.selmetix.ent.util.JsonUtil;
import com.selmetix.risk.platform.mongo.dto.MediaRelatedInfo;
import com.selmetix.risk.platform.ocean.dto.AssociationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "risk_new_news_main")
public class RiskMainNewsInfo implements Serializable {
    /**
     * Mongo stores this value as the document _id.
     */
    @Id
    private String docId; // 文档ID
    private String mediaId; // 文章ID
    private String mediaIdBase64; // 文章ID(Base64)
    private String title; // 文章标题
    private String url; // 新闻的url
    private String author; // 作者
    private String sourceName; // 来源
    private String siteName; // 网站名称
    private String date;
    private String downloadTime; // 下载日期
    private String releaseTime; // 发布日期
    private String updateTime; // 更新日期
    private String strCompanyTagGroup; // 打标后的字符串
    private Integer status = 1;//1表示有效，0表示无效，删除
    /**
     * Kept as a Set, so the string setter collapses beans that compare equal into one entry.
     */
    private Set<AssociationBean> association; // 表示新闻与哪些对象有关系

    public Set<String> getKeywordsMapping() {
        return keywordsMapping;
    }

    public void setKeywordsMapping(Set<String> keywordsMapping) {
        this.keywordsMapping = keywordsMapping;
    }

    public Set<AssociationBean> getAssociation() {
        return association;
    }

    public void setAssociation(Set<AssociationBean> association) {
        this.association = association;
    }

    /**
     * Declared after its accessors but behaves like any other field; it starts null, unlike
     * companyList.
     */
    private Set<String> keywordsMapping; // 表示新闻与哪些关键词类别有关系
    private String manualType;
    /**
     * Starts as an empty list, so getCompanyList returns a non-null list unless a setter assigns
     * null.
     */
    private List<RiskNewsCompanyInfo> companyList = new ArrayList<>();
    private Integer repeated = 0; // 1表示重复，0表示新闻未去重

    /**
     * Created eagerly, so callers can fill media details without first creating the holder.
     */
    private MediaRelatedInfo mediaRelatedInfo = new MediaRelatedInfo();// 媒体相关信息

    public MediaRelatedInfo getMediaRelatedInfo() {
        return mediaRelatedInfo;
    }

    public void setMediaRelatedInfo(MediaRelatedInfo mediaRelatedInfo) {
        this.mediaRelatedInfo = mediaRelatedInfo;
    }

    public Integer getRepeated() {
        return repeated;
    }

    public void setRepeated(Integer repeated) {
        this.repeated = repeated;
    }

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

    public String getMediaIdBase64() {
        return mediaIdBase64;
    }

    public void setMediaIdBase64(String mediaIdBase64) {
        this.mediaIdBase64 = mediaIdBase64;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStrCompanyTagGroup() {
        return strCompanyTagGroup;
    }

    public void setStrCompanyTagGroup(String strCompanyTagGroup) {
        this.strCompanyTagGroup = strCompanyTagGroup;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<RiskNewsCompanyInfo> getCompanyList() {
        return companyList;
    }

    /**
     * Takes an ArrayList while the field and getter use List; setCompanyListString assigns the
     * field directly instead of going through this method.
     */
    public void setCompanyList(ArrayList<RiskNewsCompanyInfo> companyList) {
        this.companyList = companyList;
    }

    public String getManualType() {
        return manualType;
    }

    public void setManualType(String manualType) {
        this.manualType = manualType;
    }

    /**
     * Gives the association set as JSON text; setAssociationString reads the same form back.
     */
    public String getAssociationString() {
        return JsonUtil.toJsonString(association);
    }

    /**
     * StringUtils.isBlank is true for null, "" and whitespace-only text, and each of these resets
     * the set to empty rather than null.
     */
    public void setAssociationString(String jsonText) {
        if (StringUtils.isBlank(jsonText)) {
            this.association = new HashSet<>();
            return;
        }
        // fastjson maps each array element to an AssociationBean; the null check below covers a
        // parse that yields no list.
        List<AssociationBean> beans = JSON.parseArray(jsonText, AssociationBean.class);
        if (beans == null) {
            this.association = new HashSet<>();
            return;
        }
        // Copying into a HashSet drops duplicates and loses the array order.
        this.association = new HashSet<>(beans);
    }

    /**
     * Gives the keyword categories as a JSON array string, which setKeywordsMappingString accepts
     * back.
     */
    public String getKeywordsMappingString() {
        return JsonUtil.toJsonString(keywordsMapping);
    }

    public void setKeywordsMappingString(String jsonText) {
        if (StringUtils.isBlank(jsonText)) {
            this.keywordsMapping = new HashSet<>();
            return;
        }
        // Example: the text ["a","a","b"] parses to a three-element list, and the HashSet below
        // leaves {a, b}.
        List<String> beans = JSON.parseArray(jsonText, String.class);
        if (beans == null) {
            this.keywordsMapping = new HashSet<>();
            return;
        }
        this.keywordsMapping = new HashSet<>(beans);
    }

    /**
     * Serializes the company list, keeping its order, for the matching setCompanyListString.
     */
    public String getCompanyListString() {
        return JsonUtil.toJsonString(companyList);
    }

    /**
     * Unlike the other two string setters, this one assigns the parsed list directly, keeping
     * order and duplicates. Blank text still yields an empty ArrayList.
     */
    public void setCompanyListString(String jsonText) {
        if (StringUtils.isBlank(jsonText)) {
            this.companyList = new ArrayList<>();
            return;
        }
        List<RiskNewsCompanyInfo> beans = JSON.parseArray(jsonText, RiskNewsCompanyInfo.class);
        this.companyList = beans;
    }

}
