/*
 * Holds a login account's id, password, disk id, name, email, company and phone, along with
 * enabled and expired flags. getRealDiskID is the one derived value.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 登录帐号信息
 *
 */
public final class UserInfoItem implements Serializable {
	public String getUserId() {
		return UserId;
	}

	public void setUserId(String value) {
		UserId = value;
	}

	private String UserId;

	public String getPassword() {
		return Password;
	}

	public void setPassword(String value) {
		Password = value;
	}

	private String Password;

	/**
	 * 硬盘ID
	 */
	public String getDiskID() {
		return diskID;
	}

	public void setDiskID(String value) {
		diskID = value;
	}

	private String diskID;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String value) {
		UserName = value;
	}

	private String UserName;

	public String getUserEmail() {
		return UserEmail;
	}

	public void setUserEmail(String value) {
		UserEmail = value;
	}

	private String UserEmail;

	public String getUserCompany() {
		return UserCompany;
	}

	public void setUserCompany(String value) {
		UserCompany = value;
	}

	private String UserCompany;

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String value) {
		UserPhone = value;
	}

	private String UserPhone;

	public boolean getEnabled() {
		return Enabled;
	}

	public void setEnabled(boolean value) {
		Enabled = value;
	}

	private boolean Enabled;

	public boolean getExpired() {
		return Expired;
	}

	public void setExpired(boolean value) {
		Expired = value;
	}

	private boolean Expired;


	/**
	 * 取硬盘ID的最后32位，不足32位时返回空串
	 */
	public String getRealDiskID() {
		// A null, empty or shorter-than-32 disk id yields an empty string, so callers never get a
		// partial value.
		if (diskID == null || diskID.isEmpty() || getDiskID().length() < 32) {
			return "";
		}
		// Takes the final 32 characters, so a 40-character id gives the characters at positions 8
		// through 39, and a 32-character id is returned whole.
		return diskID.substring(diskID.length()-32, diskID.length());
	}
}
