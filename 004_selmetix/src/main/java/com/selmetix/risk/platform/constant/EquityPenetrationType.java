/*
 * Shared string constants naming the equity penetration data types; interface fields are
 * implicitly public static final, so callers read them as EquityPenetrationType.TYPE_... values.
 */
package com.selmetix.risk.platform.constant;

public interface EquityPenetrationType {

    /**
     * 股东
     */
    String TYPE_SHAREHOLDEREQUITY = "ShareholderEquity";
    /**
     * 对外投资
     */
    String TYPE_INVESTMENT = "Investment";
    /**
     * 高管任职
     */
    String TYPE_EXECUTIVEPOST = "ExecutivePost";
    /**
     * 高管统计
     */
    String TYPE_EXECUTIVEPOSTSTATISTICS = "ExecutivePostStatistics";
    /**
     * 集团统计
     */
    String TYPE_GROUPENTERPRISE = "GroupEnterprise";



}
