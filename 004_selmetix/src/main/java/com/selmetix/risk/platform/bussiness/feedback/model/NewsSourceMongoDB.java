/*
 * A Lombok @Data document bean holding the reporting user and the suggested source; every field,
 * isFeedback included, is a String.
 */
package com.selmetix.risk.platform.bussiness.feedback.model;

import lombok.Data;

/**
 * A recommended news source, a document of risk_feedback_newssource. isFeedback "0" until handled.
 */
@Data
public class NewsSourceMongoDB {
    private String dateTime;
    private String userName;
    private String userCompany;
    private String userWFC;
    private String sourceName;
    private String sourceUrl;
    private String isFeedback;
}
