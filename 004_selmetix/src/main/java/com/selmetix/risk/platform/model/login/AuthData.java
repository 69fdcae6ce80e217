/*
 * Holds what a successful login returns: a session identifier, the server's time, and the user and
 * application information objects, each reached through a plain getter and setter. The class is
 * Serializable with a fixed serialVersionUID, so serialized forms stay compatible while the fields
 * are unchanged. toString lists every field and writes null for an absent user or application
 * object.
 */
package com.selmetix.risk.platform.model.login;

import cn.com.selmetix.security.AuthAMInfo;
import cn.com.selmetix.security.AuthUserInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 该类用途： 权限与登录信息实体类。 登录接口的返回类，此类对象是登录成功的返回信息 包含了登录成功的客户信息和应用信息。
 */
public class AuthData implements Serializable
{

	private static final long serialVersionUID = 3295181295833619990L;

	/**
	 * 登陆成功的客户的会话标识。
	 */
	private String SessionID;

	/**
	 * 服务器时间。
	 */
	private Date ServerTime;

	public String getSessionID()
	{
		return SessionID;
	}

	public void setSessionID(String sessionID)
	{
		SessionID = sessionID;
	}

	public Date getServerTime()
	{
		return ServerTime;
	}

	public void setServerTime(Date serverTime)
	{
		ServerTime = serverTime;
	}

	/**
	 * 登陆成功的客户的信息。
	 */
	private AuthUserInfo UserInfo;

	public AuthUserInfo getUserInfo()
	{
		return UserInfo;
	}

	public void setUserInfo(AuthUserInfo userInfo)
	{
		UserInfo = userInfo;
	}

	/**
	 * 登陆成功的客户所可用的应用信息。
	 */
	private AuthAMInfo AMInfo;

	public AuthAMInfo getAMInfo()
	{
		return AMInfo;
	}

	public void setAMInfo(AuthAMInfo aMInfo)
	{
		AMInfo = aMInfo;
	}

	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	@Override
	public String toString()
	{
		// Checks UserInfo and AMInfo for null before calling their toString, so printing a
		// half-filled result cannot throw.
		return "AuthData{" + "SessionID='" + SessionID + '\'' + ", ServerTime=" + ServerTime + ", UserInfo="
				+ (null != UserInfo ? UserInfo.toString() : null) + ", AMInfo="
				+ (null != AMInfo ? AMInfo.toString() : null) + '}';
	}
}
