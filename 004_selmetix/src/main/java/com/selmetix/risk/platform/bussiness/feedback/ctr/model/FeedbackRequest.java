/*
 * A Lombok @Data request body of strings; typeStr is a list, so one report can carry several error
 * type codes.
 */
package com.selmetix.risk.platform.bussiness.feedback.ctr.model;

import java.util.List;

import lombok.Data;

/**
 * Body of add_news_source and add_news_error. typeStr holds the error type codes.
 */
@Data
public class FeedbackRequest {
    private String sourceName;
    private String sourceUrl;
    private String newsId;
    private String newsUrl;
    private List<String> typeStr;
    private String infoStr;
    private String date;
    private String tag;
    private String title;
}
