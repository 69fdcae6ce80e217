/*
 * Holds one news item: its text and title as string arrays, source, site and channel data, release
 * time, extracted codes with their positions, tags, association data, duplicate data, score, level
 * and a hot word. Most members are plain getters and setters, and the only logic is toString.
 * Start and end offsets, the SIdx and EIdx pairs, are kept as Strings, so nothing here checks that
 * a start comes before its end or that either is numeric.
 */
package com.selmetix.risk.platform.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class GetAdviceBean implements Serializable {

    /**
     * The serialVersionUID is fixed, so the runtime matches serialized forms by this value rather
     * than by the class shape. Adding a field therefore does not reject old data by itself, but an
     * incompatible type change still fails on read.
     */
    private static final long serialVersionUID = 1708863030271221889L;

    /**
     * Starts at 0 for every new instance, and only setCollected changes it. toString prints it
     * first.
     */
    private int collected = 0;

    /**
     * article and title are arrays. Setters store the caller's array and getters hand back that
     * same array, so edits made through either side show up in this bean.
     */
    private String[] article;
    /**
     * article的索引
     */
    private String articleSIdx;
    /**
     * title的索引
     */
    private String titleSIdx;
    /**
     * 文章类别
     */
    private String articleType;
    /**
     * 作者的索引
     */
    private String authorEIdx;
    /**
     * 站点名称
     */
    private String siteName;
    /**
     * 重复的id
     */
    private String mediaID;
    /**
     * 作者的索引
     */
    private String authorSIdx;
    /**
     * 时间date
     */
    private String date;
    /**
     * 渠道链接
     */
    private String channelUrl;
    /**
     * 标题
     */
    private String[] title;
    /**
     * id
     */
    private String id;
    /**
     * body,news,
     */
    private String _type;
    /**
     * 时间的索引
     */
    private String teleaseTimeEIdx;
    /**
     * 来源名称
     */
    private String sourceName;
    /**
     * url
     */
    private String url;
    /**
     * extractCodes
     */
    private String extractCodes;
    /**
     * 来源的索引
     */
    private String sourceSIdx;
    /**
     * title的索引
     */
    private String titleEIdx;
    /**
     * 来源的索引
     */
    private String sourceEIdx;
    /**
     * siteID
     */
    private String siteID;
    /**
     * article的索引
     */
    private String articleEIdx;
    /**
     * time的索引
     */
    private String releaseTimeSIdx;
    /**
     * time
     */
    private String releaseTime;
    /**
     * 重复json
     */
    private String repeatValue;
    /**
     * extractCodesPostions
     */
    private String extractCodesPostions;
    /**
     * 新闻标签
     */
    private List<NewsTagBean> newsTags;
    /**
     * 关联extractCodes
     */
    private List<Object> associateExtractCodes;
    /**
     * AssociateExtractCodesPostions
     */
    private String AssociateExtractCodesPostions;
    /**
     * 关联信息
     */
    private String associateInfo;
    /**
     * 新闻得分
     **/
    private Double newsScore;
    /**
     * 新闻级别
     */
    private Double newsLevel;

    /**
     * 热词
     */
    private String hotWord;

    /**
     * association is a Set, so duplicate entries collapse. Its iteration order, and therefore its
     * order in toString, depends on the Set implementation the caller passes in.
     */
    private Set<String> association;

    /**
     * repeatValueList sits beside the repeatValue string, and nothing in this class keeps the two
     * in step. Each element prints through NewsRepeatValue.toString.
     */
    private List<NewsRepeatValue> repeatValueList;

    public String[] getArticle() {
        return article;
    }

    public void setArticle(String[] article) {
        this.article = article;
    }

    public String getArticleSIdx() {
        return articleSIdx;
    }

    public void setArticleSIdx(String articleSIdx) {
        this.articleSIdx = articleSIdx;
    }

    public String getTitleSIdx() {
        return titleSIdx;
    }

    public void setTitleSIdx(String titleSIdx) {
        this.titleSIdx = titleSIdx;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getAuthorEIdx() {
        return authorEIdx;
    }

    public void setAuthorEIdx(String authorEIdx) {
        this.authorEIdx = authorEIdx;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getAuthorSIdx() {
        return authorSIdx;
    }

    public void setAuthorSIdx(String authorSIdx) {
        this.authorSIdx = authorSIdx;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String[] getTitle() {
        return title;
    }

    /**
     * title follows the same reference rule as article. A null array is stored as is, and toString
     * then prints it as null.
     */
    public void setTitle(String[] title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors keep the underscore of _type, giving get_type and set_type.
     */
    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    /**
     * The accessors follow the field name teleaseTimeEIdx, so callers reach this index through
     * getTeleaseTimeEIdx and setTeleaseTimeEIdx.
     */
    public String getTeleaseTimeEIdx() {
        return teleaseTimeEIdx;
    }

    public void setTeleaseTimeEIdx(String teleaseTimeEIdx) {
        this.teleaseTimeEIdx = teleaseTimeEIdx;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtractCodes() {
        return extractCodes;
    }

    public void setExtractCodes(String extractCodes) {
        this.extractCodes = extractCodes;
    }

    public String getSourceSIdx() {
        return sourceSIdx;
    }

    public void setSourceSIdx(String sourceSIdx) {
        this.sourceSIdx = sourceSIdx;
    }

    public String getTitleEIdx() {
        return titleEIdx;
    }

    public void setTitleEIdx(String titleEIdx) {
        this.titleEIdx = titleEIdx;
    }

    public String getSourceEIdx() {
        return sourceEIdx;
    }

    public void setSourceEIdx(String sourceEIdx) {
        this.sourceEIdx = sourceEIdx;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getArticleEIdx() {
        return articleEIdx;
    }

    public void setArticleEIdx(String articleEIdx) {
        this.articleEIdx = articleEIdx;
    }

    public String getReleaseTimeSIdx() {
        return releaseTimeSIdx;
    }

    public void setReleaseTimeSIdx(String releaseTimeSIdx) {
        this.releaseTimeSIdx = releaseTimeSIdx;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(String repeatValue) {
        this.repeatValue = repeatValue;
    }

    public String getExtractCodesPostions() {
        return extractCodesPostions;
    }

    public void setExtractCodesPostions(String extractCodesPostions) {
        this.extractCodesPostions = extractCodesPostions;
    }

    /**
     * newsTags prints in toString through the list's own toString, which calls each element's
     * toString.
     */
    public List<NewsTagBean> getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(List<NewsTagBean> newsTags) {
        this.newsTags = newsTags;
    }

    /**
     * associateExtractCodes is a List of Object, so element types are not fixed here, and callers
     * must check them before casting.
     */
    public List<Object> getAssociateExtractCodes() {
        return associateExtractCodes;
    }

    public void setAssociateExtractCodes(List<Object> associateExtractCodes) {
        this.associateExtractCodes = associateExtractCodes;
    }

    public String getAssociateExtractCodesPostions() {
        return AssociateExtractCodesPostions;
    }

    /**
     * The field name is capitalized, so the setter assigns it without this., and the lowercase
     * parameter keeps the two names distinct.
     */
    public void setAssociateExtractCodesPostions(String associateExtractCodesPostions) {
        AssociateExtractCodesPostions = associateExtractCodesPostions;
    }

    public String getAssociateInfo() {
        return associateInfo;
    }

    public void setAssociateInfo(String associateInfo) {
        this.associateInfo = associateInfo;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    /**
     * newsScore and newsLevel are boxed Doubles and may be null. Unboxing either into a double
     * without a null check throws NullPointerException.
     */
    public Double getNewsScore() {
        return newsScore;
    }

    public void setNewsScore(Double newsScore) {
        this.newsScore = newsScore;
    }

    public Double getNewsLevel() {
        return newsLevel;
    }

    public void setNewsLevel(Double newsLevel) {
        this.newsLevel = newsLevel;
    }

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public List<NewsRepeatValue> getRepeatValueList() {
        return repeatValueList;
    }

    public void setRepeatValueList(List<NewsRepeatValue> repeatValueList) {
        this.repeatValueList = repeatValueList;
    }

    public Set<String> getAssociation() {
        return association;
    }

    public void setAssociation(Set<String> association) {
        this.association = association;
    }

    @Override
    public String toString() {
        // Arrays.toString prints array contents, so an article of {"a","b"} shows as [a, b], where
        // plain concatenation would show only the array's type and hash. String fields are wrapped
        // in single quotes, so a null one prints as 'null'.
        return "GetAdviceBean{" +
                "collected=" + collected +
                ", article=" + Arrays.toString(article) +
                ", articleSIdx='" + articleSIdx + '\'' +
                ", titleSIdx='" + titleSIdx + '\'' +
                ", articleType='" + articleType + '\'' +
                ", authorEIdx='" + authorEIdx + '\'' +
                ", siteName='" + siteName + '\'' +
                ", mediaID='" + mediaID + '\'' +
                ", authorSIdx='" + authorSIdx + '\'' +
                ", date='" + date + '\'' +
                ", channelUrl='" + channelUrl + '\'' +
                ", title=" + Arrays.toString(title) +
                ", id='" + id + '\'' +
                ", _type='" + _type + '\'' +
                ", teleaseTimeEIdx='" + teleaseTimeEIdx + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", url='" + url + '\'' +
                ", extractCodes='" + extractCodes + '\'' +
                ", sourceSIdx='" + sourceSIdx + '\'' +
                ", titleEIdx='" + titleEIdx + '\'' +
                ", sourceEIdx='" + sourceEIdx + '\'' +
                ", siteID='" + siteID + '\'' +
                ", articleEIdx='" + articleEIdx + '\'' +
                ", releaseTimeSIdx='" + releaseTimeSIdx + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", repeatValue='" + repeatValue + '\'' +
                ", extractCodesPostions='" + extractCodesPostions + '\'' +
                ", newsTags=" + newsTags +
                ", associateExtractCodes=" + associateExtractCodes +
                ", AssociateExtractCodesPostions='" + AssociateExtractCodesPostions + '\'' +
                ", associateInfo='" + associateInfo + '\'' +
                ", newsScore=" + newsScore +
                ", newsLevel=" + newsLevel +
                ", hotWord='" + hotWord + '\'' +
                ", association=" + association +
                ", repeatValueList=" + repeatValueList +
                '}';
    }
}
