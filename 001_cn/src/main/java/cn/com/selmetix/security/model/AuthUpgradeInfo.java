/*
 * Carries upgrade instructions: whether the upgrade is forced, whether a local upgrade is
 * supported, and the local and remote upgrade service names.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 升级信息
 */
public final class AuthUpgradeInfo implements Serializable {
	/**
	 * 强制升级
	 */
	private boolean IsForceUpgrade;

	/**
	 * False unless set, since the field is a primitive boolean with no initializer.
	 */
	public boolean getIsForceUpgrade() {
		return this.IsForceUpgrade;
	}

	public void setIsForceUpgrade(boolean value) {
		this.IsForceUpgrade = value;
	}

	/**
	 * 是否支持本地升级
	 */
	private boolean IsLocalUpgrade;

	public boolean getIsLocalUpgrade() {
		return this.IsLocalUpgrade;
	}

	public void setIsLocalUpgrade(boolean value) {
		this.IsLocalUpgrade = value;
	}

	/**
	 * 本地升级服务名字
	 */
	private String LocalUpgradeServerName;

	/**
	 * Null until set; nothing here ties it to getIsLocalUpgrade being true.
	 */
	public String getLocalUpgradeServerName() {
		return this.LocalUpgradeServerName;
	}

	public void setLocalUpgradeServerName(String value) {
		this.LocalUpgradeServerName = value;
	}

	/**
	 * 远程升级服务名字
	 */
	private String RemoteUpgradeServerName;

	public String getRemoteUpgradeServerName() {
		return this.RemoteUpgradeServerName;
	}

	public void setRemoteUpgradeServerName(String value) {
		this.RemoteUpgradeServerName = value;
	}
}
