/*
 * Serializable login request carrying the login name and password plus the client IP, ISP type, a
 * machine identifier and the user type. Every field is a plain property with a final getter and
 * setter and no validation. The class relies on the implicit no-argument constructor, so callers
 * fill each field through its setter before use.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class ComLoginInfo implements Serializable
{
	private String LoginName;
	public final String getLoginName()
	{
		return LoginName;
	}
	public final void setLoginName(String value)
	{
		LoginName = value;
	}
	/**
	 * The password is kept as given in a plain String field and is included whenever this object
	 * is serialized.
	 */
	private String Password;

	public final String getPassword()
	{
		return Password;
	}
	public final void setPassword(String value)
	{
		Password = value;
	}
	/**
	 * 用户登录的客户端IP地址
	 */
	private String FromIP;
	public final String getFromIP()
	{
		return FromIP;
	}
	public final void setFromIP(String value)
	{
		FromIP = value;
	}
	/**
	 * 用户登录的ISP
	 */
	private int ISPType;
	public final int getISPType()
	{
		return ISPType;
	}
	public final void setISPType(int value)
	{
		ISPType = value;
	}
	/**
	 * 客户端机器的唯一标识信息
	 */
	private String ClientInfo;
	public final String getClientInfo()
	{
		return ClientInfo;
	}
	public final void setClientInfo(String value)
	{
		ClientInfo = value;
	}
	/**
	 * 用户类型
	 */
	private String UserType;
	public final String getUserType()
	{
		return UserType;
	}
	public final void setUserType(String value)
	{
		UserType = value;
	}

}
