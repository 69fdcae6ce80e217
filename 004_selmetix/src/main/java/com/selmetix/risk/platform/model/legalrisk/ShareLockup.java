/*
 * Lombok bean of a freeze record; every scalar, amounts and dates included, is a string, and
 * content is a fastjson JSONObject for details beyond the fixed fields.
 */
package com.selmetix.risk.platform.model.legalrisk;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * A share freeze (lock-up) record; content holds its details (assistentObjectId...).
 */
@Data
public class ShareLockup {
    private String time;
    private String companyCode;
    private String assistentObject;
    private String corpName;
    private String stockAmount;
    private String currency;
    private String corpStatus;
    private String court;
    private String item;
    private String verdictNo;
    private String noticeNo;
    private String startDate;
    private String endDate;
    private JSONObject content;
}
