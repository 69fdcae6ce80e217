/*
 * Enum choosing whether the last seven days of logins are counted per day (code 0) or per week
 * (code 1).
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public enum AuthUserLoginCountModel implements Serializable {
	//近7天使用次数（按天）
	WeeklyDayCount(0),

	//近7天使用次数（按周）
	WeeklyCount(1);

	private int value;

	private AuthUserLoginCountModel(int value) {
		this.value = value;
	}
	public int getValue() {
		return this.value;
	}
}
