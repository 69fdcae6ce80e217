/*
 * Serializable record of whether activation is needed and how, with a clone that copies its three
 * primitive fields into a fresh instance.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public final class AuthActivationInfo implements Serializable
{
	public boolean IsNeedActivation; // 是否需激活授权

	public int ActivationMode; // 激活方式：ActivationMode>0 为指定日期，ActivationMode==0 为指定天数
	public int ActivationRemainDays; // 激活剩余天数

	@Override
	public AuthActivationInfo clone()
	{
		// Builds the copy by hand instead of calling super.clone, so no Cloneable is required, and
		// copying primitives leaves the copy independent of the original.
		AuthActivationInfo varCopy = new AuthActivationInfo();

		varCopy.IsNeedActivation = this.IsNeedActivation;
		varCopy.ActivationMode = this.ActivationMode;
		varCopy.ActivationRemainDays = this.ActivationRemainDays;

		return varCopy;
	}
}
