package com.selmetix.mb.client.ext.common;

/**
 * 常量类定义.
 */
public class Consts {
    /**
     * Delphi基准时间
     */
    public final static long DELPHI_BASEDATE_TICKS = 599264352000000000L; // new System.DateTime(1899,12,30).Ticks；
    /**
     * 一天的ticks数
     */
    public static final long ONE_DAY_TICKS = 86400000L * 1000 * 10;
    /**
     * 八小时
     */
    public static final long EIGHT_HOUR_TICKS = 28800000L * 1000 * 10;
    /**
     * Java序列化基准时间
     */
    public static final long JAVA_BASEDATE_TICKS = 621356256000000000L;
    /**
     * 一毫秒ticks数
     */
    public static final long ONE_MILLISECOND_TICKS = 10000;
}
