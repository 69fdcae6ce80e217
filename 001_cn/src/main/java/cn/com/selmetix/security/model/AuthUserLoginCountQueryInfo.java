/*
 * Holds a batch login-count query: the counting mode and the user IDs to count.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 用于批量获取指定时间段登陆次数的查询条件；
 */
public class AuthUserLoginCountQueryInfo implements Serializable {
	/**
	 * 登陆次数模式
	 */
    private AuthUserLoginCountModel LoginCountModel = AuthUserLoginCountModel.values()[0];
    /**
     * 获取：登陆次数模式
     */
    public final AuthUserLoginCountModel getLoginCountModel() {
        return LoginCountModel;
    }
    /**
     * 设置：登陆次数模式
     */
    public final void setLoginCountModel(AuthUserLoginCountModel value) {
        LoginCountModel = value;
    }

	/**
	 * 要获取占用次数的用户ID；
	 */
	private int[] UserIDList;
    /**
     * 获取：要获取占用次数的用户ID；
     */
    public final int[] getUserIDList() {
        return UserIDList;
    }
    /**
     * 设置：要获取占用次数的用户ID；
     */
    public final void setUserIDList(int[] value) {
        // Stores the caller's array itself, so later changes to it are visible through
        // getUserIDList; null until set.
        UserIDList = value;
    }

}
