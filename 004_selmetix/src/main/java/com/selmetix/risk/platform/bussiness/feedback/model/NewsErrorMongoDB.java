/*
 * A Lombok @Data document bean in which every field, flags included, is a String, so isFeedback is
 * compared as the text "0", not as a number.
 */
package com.selmetix.risk.platform.bussiness.feedback.model;

import lombok.Data;

/**
 * A reported news error, a document of risk_feedback_newserror. isFeedback "0" until handled.
 */
@Data
public class NewsErrorMongoDB {
    private String dateTime;
    private String userName;
    private String userCompany;
    private String userWFC;
    private String newsID;
    private String newsUrl;
    private String feedbackType;
    private String feedbackInfo;
    private String sourceName;
    private String sourceUrl;
    private String showDateTime;
    private String tag;
    private String title;
    private String isFeedback;
}
