/*
 * Holds the query criteria for looking up basic users: which field to match, which user source to
 * search and the value to match. The setters take enum constants but the fields keep only their
 * int codes, so the getters return ints.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 基本用户信息查询条件
 */
public class AuthBasicUserQueryInfo implements Serializable {
	/**
	 * 查询字段类型
	 */
    private int QueryFieldType = AuthBasicUserQueryFieldType.values()[0].getValue();
    /**
     * 获取：查询字段类型
     */
    public final int getQueryFieldType() {
        return QueryFieldType;
    }
    /**
     * 设置：查询字段类型
     */
    public final void setQueryFieldType(AuthBasicUserQueryFieldType value) {
        // Passing null throws NullPointerException because getValue is called on it.
        QueryFieldType = value.getValue();
    }

	/**
	 * 选择的用户类型
	 */
    private int UserSourceType = AuthDataSourceType.values()[0].getValue();
    /**
     * 获取：选择的用户类型
     */
    public final int getUserSourceType() {
        return UserSourceType;
    }
    /**
     * 设置：选择的用户类型
     */
    public final void setUserSourceType(AuthDataSourceType value) {
        UserSourceType = value.getValue();
    }

	/**
	 * 查询字段值
	 */
	private String QueryFiledValue;
    /**
     * 获取：查询字段值
     */
    public final String getQueryFiledValue() {
        return QueryFiledValue;
    }
    /**
     * 设置：查询字段值
     */
    public final void setQueryFiledValue(String value) {
        QueryFiledValue = value;
    }
}
