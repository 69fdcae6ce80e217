/*
 * Lombok bean; scalar fields, dates included, are strings, while content is a fastjson JSONObject
 * whose keys can vary per notice.
 */
package com.selmetix.risk.platform.model.legalrisk;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * A court session notice: the case, its party company, the court and dates; content holds the
 * notice details (parties...).
 */
@Data
public class CourtSession {
    private String id;
    private String caseId;
    private String caseReason;
    private String companyCode;
    private String companyName;
    private String courtName;
    private String courtDate;
    private String noticeContent;
    private String time;
    private JSONObject content;
}
