/*
 * Lombok bean for one import run: the trade date as a string, the operator, the status, the counts
 * of positions, groups and successful checks, and when it ran.
 */
package com.selmetix.local.risk.platform.local.model.user;

import java.util.Date;

import lombok.Data;

/**
 * One position import, a row of risk_position_import_log. status: "导入中" while it runs, then
 * "成功" or an error text.
 */
@Data
public class risk_position_import_log {
    public static final String tableName = "risk_position_import_log";
    private int id;
    private String trade_date;
    private String opUser;
    private String status;
    private int positionCount;
    private int groupCount;
    private int checkSuccessCount;
    private Date opDate;
}
