/*
 * Carries whether activation is required, the activation mode and the days left, and can copy
 * itself.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 激活信息
 */
public final class AuthActivationInfo implements Serializable {
	/**
	 * 是否需要激活
	 */
	public boolean IsNeedActivation;
	/**
	 * 激活模式
	 */
	public int ActivationMode;
	/**
	 * 激活剩余天数
	 */
	public int ActivationRemainDays;

	/**
	 * 深度克隆
	 */
	public AuthActivationInfo clone() {
		// Copies field by field into a new instance; all three fields are primitives, so the copy
		// shares nothing with the original.
		AuthActivationInfo varCopy = new AuthActivationInfo();

		varCopy.IsNeedActivation = this.IsNeedActivation;
		varCopy.ActivationMode = this.ActivationMode;
		varCopy.ActivationRemainDays = this.ActivationRemainDays;
		return varCopy;
	}
}
