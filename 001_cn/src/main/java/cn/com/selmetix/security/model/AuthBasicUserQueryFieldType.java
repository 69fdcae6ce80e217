package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 账户查询字段
 */
public enum AuthBasicUserQueryFieldType implements Serializable {
	/**
	 * 登录名
	 */
	LoginName(1),
	
	/**
	 * 手机号
	 */
	UserMP(2),
	
	/**
	 * 用户ID
	 */
	UserID(3);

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
    AuthBasicUserQueryFieldType(int value) {
        // The codes start at 1, not at the ordinal 0. Persist or send getValue(), never ordinal().
        this.value = value;
    }
}
