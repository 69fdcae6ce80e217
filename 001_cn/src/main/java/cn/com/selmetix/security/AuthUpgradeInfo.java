/*
 * Serializable upgrade settings: whether the upgrade is forced, whether LAN upgrade is on, and the
 * LAN and external server names. The accessors are not marked final, but the class is final, so
 * none can be overridden.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public final class AuthUpgradeInfo implements Serializable
{
	/**
	 * Both flags default to false and both server names to null until set.
	 */
	private boolean IsForceUpgrade; // 是否强制升级
	public boolean getIsForceUpgrade()
	{
		return IsForceUpgrade;
	}
	public void setIsForceUpgrade(boolean value)
	{
		IsForceUpgrade = value;
	}
	private boolean IsLocalUpgrade; // 是否开启局域网升级
	public boolean getIsLocalUpgrade()
	{
		return IsLocalUpgrade;
	}
	public void setIsLocalUpgrade(boolean value)
	{
		IsLocalUpgrade = value;
	}
	private String LocalUpgradeServerName; // 局域网升级的服务器名称
	public String getLocalUpgradeServerName()
	{
		return LocalUpgradeServerName;
	}
	public void setLocalUpgradeServerName(String value)
	{
		LocalUpgradeServerName = value;
	}
	private String RemoteUpgradeServerName; // 外网升级的服务器名称
	public String getRemoteUpgradeServerName()
	{
		return RemoteUpgradeServerName;
	}
	public void setRemoteUpgradeServerName(String value)
	{
		RemoteUpgradeServerName = value;
	}

}
