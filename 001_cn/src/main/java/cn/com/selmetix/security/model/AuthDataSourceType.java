/*
 * Enumerates the user source types with their int codes 0 to 2.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 账户类型
 */
public enum AuthDataSourceType implements Serializable {
	/**
	 * 全部
	 */
	All(0),
	
	Wind(1),
	
	/**
	 * AuthBasicUserInfo.ToAuthUserInfo parses the terminal type into a bind type only for this
	 * constant.
	 */
	Windin(2);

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
    AuthDataSourceType(int value) {
        this.value = value;
    }
}
