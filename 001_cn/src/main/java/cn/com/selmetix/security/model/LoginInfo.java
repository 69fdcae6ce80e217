/*
 * Holds everything sent for a login: credentials, login mode, network type, client details and
 * machine identifiers such as disk, CPU and computer name. The constructor sets both ints to 0 and
 * every string field except LoginName and PasswordMD5 to the empty string. Those nine getters
 * therefore return empty text rather than null on a fresh object. Callers only need to set the
 * credentials and whichever details they have.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 登陆信息单元
 */
public class LoginInfo implements Serializable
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
        // LoginName has no default and stays null until set, unlike most other fields here.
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
    private String PasswordMD5;
    /**
     * 获取：密码
     */
    public final String getPasswordMD5()
    {
        // Returns the value as set; this class does not compute or verify any digest.
        return PasswordMD5;
    }
    /**
     * 设置：密码
     */
    public final void setPasswordMD5(String value)
    {
        PasswordMD5 = value;
    }

	/**
	 * 登陆方式
	 */
    private int LoginMode;
    /**
     * 获取：登陆方式
     */
    public final int getLoginMode()
    {
        // Plain int with no range check; the constructor sets it to 0.
        return LoginMode;
    }
    /**
     * 设置：登陆方式
     */
    public final void setLoginMode(int value)
    {
        LoginMode = value;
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
        // Plain int set to 0 by the constructor; no check is made here on the value.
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
	 * 终端类型
	 */
    private String TerminalType;
    /**
     * 获取：终端类型
     */
    public final String getTerminalType()
    {
        return TerminalType;
    }
    /**
     * 设置：终端类型
     */
    public final void setTerminalType(String value)
    {
        TerminalType = value;
    }

	/**
	 * 客户端版本号
	 */
    private String Version;
    /**
     * 获取：客户端版本号
     */
    public final String getVersion()
    {
        return Version;
    }
    /**
     * 设置：客户端版本号
     */
    public final void setVersion(String value)
    {
        Version = value;
    }

	/**
	 * 硬盘ID
	 */
    private String DiskID;
    /**
     * 获取：硬盘ID
     */
    public final String getDiskID()
    {
        return DiskID;
    }
    /**
     * 设置：硬盘ID
     */
    public final void setDiskID(String value)
    {
        DiskID = value;
    }

	/**
	 * 硬盘SN
	 */
    private String DiskSN;
    /**
     * 获取：硬盘SN
     */
    public final String getDiskSN()
    {
        return DiskSN;
    }
    /**
     * 设置：硬盘SN
     */
    public final void setDiskSN(String value)
    {
        DiskSN = value;
    }

	/**
	 * 终端CPUID
	 */
    private String CPUID;
    /**
     * 获取：终端CPUID
     */
    public final String getCPUID()
    {
        return CPUID;
    }
    /**
     * 设置：终端CPUID
     */
    public final void setCPUID(String value)
    {
        CPUID = value;
    }

	/**
	 * 终端电脑的名字
	 */
    private String ComputerName;
    /**
     * 获取：终端电脑的名字
     */
    public final String getComputerName()
    {
        return ComputerName;
    }
    /**
     * 设置：终端电脑的名字
     */
    public final void setComputerName(String value)
    {
        ComputerName = value;
    }

	/**
	 * 当前登陆终端的操作系统登陆用户名
	 */
    private String OSUserName;
    /**
     * 获取：当前登陆终端的操作系统登陆用户名
     */
    public final String getOSUserName()
    {
        return OSUserName;
    }
    /**
     * 设置：当前登陆终端的操作系统登陆用户名
     */
    public final void setOSUserName(String value)
    {
        OSUserName = value;
    }

	/**
	 * 其它信息
	 */
    private String OtherInfo;
    /**
     * 获取：其它信息
     */
    public final String getOtherInfo()
    {
        return OtherInfo;
    }
    /**
     * 设置：其它信息
     */
    public final void setOtherInfo(String value)
    {
        OtherInfo = value;
    }

	/**
	 * 本次登陆的来源IP,为空表示本机IP
	 */
    private String FromIP;
    /**
     * 获取：本次登陆的来源IP,为空表示本机IP
     */
    public final String getFromIP()
    {
        return FromIP;
    }
    /**
     * 设置：本次登陆的来源IP,为空表示本机IP
     */
    public final void setFromIP(String value)
    {
        // Stored as given; null is accepted even though the constructor starts it empty.
        FromIP = value;
    }
    
    /**
     * 构造函数
     */
    public LoginInfo()
    {
    	// Numeric fields are set explicitly to 0 even though that is already the Java default.
    	this.setLoginMode(0);
    	this.setISPType(0);
    	// Empty strings instead of null let callers concatenate or compare these fields without
    	// null checks; setting any of them to null afterwards undoes that.
    	this.setTerminalType("");
    	this.setVersion("");
    	this.setDiskID("");
    	this.setDiskSN("");
    	this.setCPUID("");
    	this.setComputerName("");
    	this.setOSUserName("");
    	this.setOtherInfo("");
    	this.setFromIP("");
    }
}
