/*
 * Carries what a client submits at login: a login name, a password hash string, mode and service
 * ids, a network operator type, the client version, the source IP, machine identifiers, and an
 * open-ended list of name/value items. Apart from the plain accessors, the only logic is a
 * case-insensitive lookup over that list. The constructor prepares for that lookup by installing
 * an empty list, so a fresh object already has a list to search.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrgLoginInfo implements Serializable {

	/**
	 * 登录名称
	 * 
	 */
	public final String getLoginName() {
		return LoginName;
	}

	public final void setLoginName(String value) {
		LoginName = value;
	}

	private String LoginName;

	/**
	 * 登录密码
	 * 
	 */
	public final String getPasswordMD5() {
		return PasswordMD5;
	}

	public final void setPasswordMD5(String value) {
		PasswordMD5 = value;
	}

	private String PasswordMD5;

	private int LoginSvcID;

	public final int getLoginSvcID() {
		return LoginSvcID;
	}

	public final void setLoginSvcID(int value) {
		LoginSvcID = value;
	}

	/**
	 * 登录模式
	 * 
	 */
	public final int getLoginMode() {
		return LoginMode;
	}

	public final void setLoginMode(int value) {
		LoginMode = value;
	}

	private int LoginMode;

	private String TerminalFlag;

	public final String getTerminalFlag() {
		return TerminalFlag;
	}

	public final void setTerminalFlag(String value) {
		TerminalFlag = value;
	}

	/**
	 * 网络运营商类型
	 * 
	 */
	public final int getISPType() {
		return ISPType;
	}

	public final void setISPType(int value) {
		ISPType = value;
	}

	private int ISPType;

	/**
	 * 版本信息
	 * 
	 */
	public final String getVersion() {
		return Version;
	}

	public final void setVersion(String value) {
		Version = value;
	}

	private String Version;

	/**
	 * 登录IP地址
	 * 
	 */
	public final String getFromIP() {
		return FromIP;
	}

	public final void setFromIP(String value) {
		FromIP = value;
	}

	private String FromIP;

	/**
	 * 硬盘ID
	 * 
	 */
	public final String getDiskID() {
		return DiskID;
	}

	public final void setDiskID(String value) {
		DiskID = value;
	}

	private String DiskID;

	/**
	 * 磁盘SN
	 * 
	 */
	public final String getDiskSN() {
		return DiskSN;
	}

	public final void setDiskSN(String value) {
		DiskSN = value;
	}

	private String DiskSN;

	/**
	 * CPUID
	 * 
	 */
	public final String getCPUID() {
		return CPUID;
	}

	public final void setCPUID(String value) {
		CPUID = value;
	}

	private String CPUID;

	/**
	 * 电脑名称
	 * 
	 */
	public final String getComputerName() {
		return ComputerName;
	}

	public final void setComputerName(String value) {
		ComputerName = value;
	}

	private String ComputerName;

	/**
	 * 自定义信息项
	 * 
	 */
	public final ArrayList<NameValueItem> getOtherParameters() {
		return OtherParameters;
	}

	public final void setOtherParameters(ArrayList<NameValueItem> value) {
		OtherParameters = value;
	}

	private ArrayList<NameValueItem> OtherParameters;

	/**
	 * 按名称(不区分大小写)取自定义信息项的值，找不到时返回空串。
	 * 
	 */
	public final String GetOtherParameter(String name) {
		// Matching ignores case, so a request for "channel" finds an item stored as "Channel" or
		// "CHANNEL". The search runs over whatever list the last setOtherParameters call
		// installed.
		NameValueItem info = ListHelper.find(this.getOtherParameters(), item -> {
			return item.getName().equalsIgnoreCase(name);
		});
		// A null result means no name matched, and the method then returns an empty string rather
		// than null. A caller therefore cannot tell a missing item from one whose value is empty.
		if (null != info) {
			return info.getValues();
		}
		return "";
	}

	public OrgLoginInfo() {
		// ISPType and LoginMode start at 0. The empty list is the part that matters, since it
		// keeps a new object from handing a null list to GetOtherParameter.
		this.setISPType(0);
		this.setLoginMode(0);
		this.setOtherParameters(new ArrayList<NameValueItem>());
	}
}
