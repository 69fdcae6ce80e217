/*
 * Serializable login-count query holding a counting mode, which defaults to WeeklyDayCount, and an
 * array of user ids.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class AuthUserLoginCountQueryInfo implements Serializable {

	//	基础查询方式（按天/按周）
	private AuthUserLoginCountModel LoginCountModel = AuthUserLoginCountModel.values()[0];
	public final AuthUserLoginCountModel getLoginCountModel() {
		return LoginCountModel;
	}
	public final void setLoginCountModel(AuthUserLoginCountModel value) {
		LoginCountModel = value;
	}


	//用户信息表的UserID集合
	private int []  UserIDList;
	/**
	 * Returns the stored array itself, so changes the caller makes show up in this query; it is
	 * null until set.
	 */
	public final int [] getUserIDList() {
		return UserIDList;
	}
	public final void setUserIDList(int [] value) {
		UserIDList = value;
	}
}
