/*
 * A Lombok @Data row bean with a getter and setter for every field; the static tableName lets
 * storage code name the table.
 */
package com.selmetix.risk.platform.bussiness.browse.model;

import lombok.Data;

/**
 * A company, security or keyword a user browsed or searched, a row of risk_user_browse, with how
 * often. type 4 is a search keyword. Times are "yyyy-MM-dd HH:mm:ss" strings.
 */
@Data
public class Browse {
    public static final String tableName = "risk_user_browse";
    private String wfcId;
    private String companyId;
    private String companyName;
    private String windCode;
    private String windName;
    private String keyWord;
    private int type;
    /**
     * A primitive int, so a row whose count is never set reads as 0.
     */
    private int count;
    private String createTime;
    private String updateTime;
}
