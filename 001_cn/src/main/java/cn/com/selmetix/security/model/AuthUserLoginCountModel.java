/*
 * Selects how weekly logins are counted, by days with a login or by total logins, with int codes 0
 * and 1.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 登陆次数模式
 */
public enum AuthUserLoginCountModel implements Serializable {
	/**
	 * 按周登陆天数统计
	 */
	WeeklyDayCount(0),
	
	/**
	 * 按周登陆次数统计
	 */
	WeeklyCount(1);

    /**
     * 枚举值
     */
    private int value;
    /**
     * 获取：枚举值
     */
    public int getValue() {
        return value;
    }

    /**
     * 构造函数
     * @param value 枚举值
     */
    AuthUserLoginCountModel(int value) {
        this.value = value;
    }
}
