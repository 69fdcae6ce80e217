/*
 * Links a user, by numeric id and login name, to a begin date and an end date kept as plain ints.
 * The class only stores these four values and does not compare the dates.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

public class UserProduct implements Serializable {

	public final int getUserID() {
		return UserID;
	}

	public final void setUserID(int value) {
		UserID = value;
	}

	private int UserID;

	public final String getLoginName() {
		return LoginName;
	}

	public final void setLoginName(String value) {
		LoginName = value;
	}

	private String LoginName;

	public final int getBeginDate() {
		return BeginDate;
	}

	public final void setBeginDate(int value) {
		BeginDate = value;
	}

	private int BeginDate;

	public final int getEndDate() {
		return EndDate;
	}

	public final void setEndDate(int value) {
		EndDate = value;
	}

	private int EndDate;
}
