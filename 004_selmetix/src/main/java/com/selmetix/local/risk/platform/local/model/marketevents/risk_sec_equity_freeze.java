/*
 * Plain record of one equity freeze event on a listed company's shareholding, read and written
 * through Lombok accessors, with a static tableName string alongside. Every field except opDate
 * and opMode is text, including the share count and the dates.
 */
package com.selmetix.local.risk.platform.local.model.marketevents;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * Because shareAmount and the date fields are strings, callers must parse them before any
 * arithmetic or date comparison.
 */
public class risk_sec_equity_freeze {

    /**
     * Static and public, so callers can read it without creating a record.
     */
    public static final String tableName="risksecequityfreeze";
    /**信息发布时间*/
    @Setter
    @Getter
    private String publishTime;
    /**信息记录编号*/
    @Setter
    @Getter
    private String companyCode;
    /**上市公司名称*/
    @Setter
    @Getter
    private String companyName;
    /**股东代码*/
    @Setter
    @Getter
    private String shareHolderCode;
    /**股东名称*/
    @Setter
    @Getter
    private String shareHolderName;
    /**冻结股数*/
    @Setter
    @Getter
    private String shareAmount;
    /**币种*/
    @Setter
    @Getter
    private String currency;
    /**执行状态*/
    @Setter
    @Getter
    private String caseStatus;
    /**执行情况*/
    @Setter
    @Getter
    private String executionContent;
    /**法院名称及协助执行通知文号*/
    @Setter
    @Getter
    private String judgeNo;
    /**执行通知文号*/
    @Setter
    @Getter
    private String noticeNo;
    /**执行时间*/
    @Setter
    @Getter
    private String shartDate;
    /**解冻时间*/
    @Setter
    @Getter
    private String endDate;
    /**记录修改时间*/
    @Setter
    @Getter
    private Date opDate;
    /**数据模式*/
    @Setter
    @Getter
    private int opMode;


}
