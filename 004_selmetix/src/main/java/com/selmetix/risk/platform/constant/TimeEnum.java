/*
 * Defines three time windows for risk event queries, each carrying its length in months: 1, 6 or
 * 12.
 */
package com.selmetix.risk.platform.constant;

/**
 * 风险事件信息时间维度
 */
public enum TimeEnum {
    ONE_MONTH(1), //一个月
    HALF_YEAR(6),
    YEAR(12);

    private int nMonth;

    TimeEnum(int nMonth) {
        this.nMonth = nMonth;
    }

    public int getnMonth() {
        return nMonth;
    }

    public void setnMonth(int nMonth) {
        this.nMonth = nMonth;
    }

}
