/*
 * Carries the fields of a login request: login name, password digest, mode and type codes,
 * terminal type, client version, client machine details and source IP, each with a plain getter
 * and setter. Several fields start with defaults, so a caller only has to set the name, the digest
 * and whatever differs. The class is Serializable with a fixed serialVersionUID.
 */
package com.selmetix.risk.platform.model.login;

import java.io.Serializable;

public class LoginInfo implements Serializable
{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5232979427077605615L;

	private String loginName;

	/**
	 * Stores the string exactly as the caller sets it; no hashing takes place in this class.
	 */
	private String passwordMD5;

	// 登录模式 自然人0还是 企业1
	private int loginMode = 1;

	/**
	 * Defaults to 1; nothing in this class sets any other value.
	 */
	private int iSPType = 1;

	/**
	 * 1: 后台服务登录前端应用 10000:风险中国
	 */
	private String terminalType = "10000";

	private String version;

	/**
	 * Client machine details (disk, CPU, computer name, OS user name) all stay null unless the
	 * caller sets them.
	 */
	private String diskID;

	private String diskSN;

	private String cPUID;

	private String computerName;

	private String oSUserName;

	/**
	 * Pipe-separated key:value pairs. Its TerminalType entry matches the terminalType default, but
	 * the two are separate fields, so calling setTerminalType does not change this string.
	 */
	private String otherInfo = "isunifiedpassword:1|TerminalType:10000|getproducts:0";

	private String fromIP;

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public String getPasswordMD5()
	{
		return passwordMD5;
	}

	public void setPasswordMD5(String passwordMD5)
	{
		this.passwordMD5 = passwordMD5;
	}

	public int getLoginMode()
	{
		return loginMode;
	}

	public void setLoginMode(int loginMode)
	{
		this.loginMode = loginMode;
	}

	public int getiSPType()
	{
		return iSPType;
	}

	public void setiSPType(int iSPType)
	{
		this.iSPType = iSPType;
	}

	public String getTerminalType()
	{
		return terminalType;
	}

	public void setTerminalType(String terminalType)
	{
		this.terminalType = terminalType;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getDiskID()
	{
		return diskID;
	}

	public void setDiskID(String diskID)
	{
		this.diskID = diskID;
	}

	public String getDiskSN()
	{
		return diskSN;
	}

	public void setDiskSN(String diskSN)
	{
		this.diskSN = diskSN;
	}

	public String getcPUID()
	{
		return cPUID;
	}

	public void setcPUID(String cPUID)
	{
		this.cPUID = cPUID;
	}

	public String getComputerName()
	{
		return computerName;
	}

	public void setComputerName(String computerName)
	{
		this.computerName = computerName;
	}

	public String getoSUserName()
	{
		return oSUserName;
	}

	public void setoSUserName(String oSUserName)
	{
		this.oSUserName = oSUserName;
	}

	public String getOtherInfo()
	{
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo)
	{
		this.otherInfo = otherInfo;
	}

	public String getFromIP()
	{
		return fromIP;
	}

	public void setFromIP(String fromIP)
	{
		this.fromIP = fromIP;
	}

}
