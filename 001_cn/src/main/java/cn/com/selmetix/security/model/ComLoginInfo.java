/*
 * Holds the fields for an ordinary terminal login: login name, password, source IP, network type,
 * client information and user type. It has only the default constructor, so every string reads
 * null and ISPType reads 0 until set. Unlike LoginInfo, it does not pre-fill empty strings.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 普通终端登陆单元
 */
public class ComLoginInfo implements Serializable
{
	/**
	 * 登陆名
	 */
    private String LoginName;
    /**
     * 获取：登陆名
     */
    public final String getLoginName()
    {
        return LoginName;
    }
    /**
     * 设置：登陆名
     */
    public final void setLoginName(String value)
    {
        LoginName = value;
    }

	/**
	 * 密码
	 */
    private String Password;
    /**
     * 获取：密码
     */
    public final String getPassword()
    {
        return Password;
    }
    /**
     * 设置：密码
     */
    public final void setPassword(String value)
    {
        // The password is stored exactly as given; this class neither hashes nor clears it.
        Password = value;
    }

	/**
	 * 用户登陆IP
	 */
    private String FromIP;
    /**
     * 获取：用户登陆IP
     */
    public final String getFromIP()
    {
        return FromIP;
    }
    /**
     * 设置：用户登陆IP
     */
    public final void setFromIP(String value)
    {
        FromIP = value;
    }

	/**
	 * 用户登陆网络类型
	 */
    private int ISPType;
    /**
     * 获取：用户登陆网络类型
     */
    public final int getISPType()
    {
        return ISPType;
    }
    /**
     * 设置：用户登陆网络类型
     */
    public final void setISPType(int value)
    {
        ISPType = value;
    }

	/**
	 * 客户端信息
	 */
    private String ClientInfo;
    /**
     * 获取：客户端信息
     */
    public final String getClientInfo()
    {
        return ClientInfo;
    }
    /**
     * 设置：客户端信息
     */
    public final void setClientInfo(String value)
    {
        ClientInfo = value;
    }

	/**
	 * 用户登陆类型
	 */
    private String UserType;
    /**
     * 获取：用户登陆类型
     */
    public final String getUserType()
    {
        return UserType;
    }
    /**
     * 设置：用户登陆类型
     */
    public final void setUserType(String value)
    {
        // UserType is a free string; nothing here limits it to a set of values.
        UserType = value;
    }
}
