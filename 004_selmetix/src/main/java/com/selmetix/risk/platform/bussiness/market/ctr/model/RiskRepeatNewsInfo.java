/*
 * Maps a news article flagged as a repeat to the MongoDB collection risk_new_news_repeat. It
 * inherits every field and JSON-string accessor of RiskMainNewsInfo and adds the link to the main
 * article and the kind of repetition.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * This annotation replaces the parent's collection name, so repeats are stored apart from main
 * news while sharing the inherited docId identifier.
 */
@Document(collection = "risk_new_news_repeat")
public class RiskRepeatNewsInfo extends RiskMainNewsInfo {
    private String mainNewsMediaId; // 去重的主新闻的id
    /**
     * Stored as a String rather than a boolean, so whatever text is set is kept unchanged.
     */
    private String isReprint; // 转载
    /**
     * Starts at 0, so a record whose type is never set counts as the identical-title case.
     */
    private Integer repeatedType = 0; // 去重类型, 0为默认，标题完全一样; 1为相同公司关联, 2为不同公司关联
    private String oriEarliestMedia; // 转载类型: 最早重做的公司对应的最早文章

    public String getMainNewsMediaId() {
        return mainNewsMediaId;
    }

    public void setMainNewsMediaId(String mainNewsMediaId) {
        this.mainNewsMediaId = mainNewsMediaId;
    }

    public String getIsReprint() {
        return isReprint;
    }

    public void setIsReprint(String isReprint) {
        this.isReprint = isReprint;
    }

    public Integer getRepeatedType() {
        return repeatedType;
    }

    public void setRepeatedType(Integer repeatedType) {
        this.repeatedType = repeatedType;
    }

    public String getOriEarliestMedia() {
        return oriEarliestMedia;
    }

    public void setOriEarliestMedia(String oriEarliestMedia) {
        this.oriEarliestMedia = oriEarliestMedia;
    }
}
