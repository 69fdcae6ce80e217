/*
 * Pairs the outcome of a send-verification-code action with the code details it produced, as a
 * serializable result.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

/// <summary>
/// 从IM用户信息，读取手机号等信息，并且发送验证码的结果
/// </summary>
public class SecLoginVertifyCodeActionResultInfo implements Serializable
{
    /// <summary>
    /// 动作错误码类型
    /// </summary>
    private SecLoginVertifyCodeActionErrorType ActionErrorType = SecLoginVertifyCodeActionErrorType.values()[0];

    /**
     * The field starts as the first declared constant, None, so a result that is never updated
     * reports no error; VertifyCodeInfo stays null until set.
     */
    public final SecLoginVertifyCodeActionErrorType getActionErrorType()
    {
        return ActionErrorType;
    }
    public final void setActionErrorType(SecLoginVertifyCodeActionErrorType value)
    {
    	ActionErrorType = value;
    }

    /// <summary>
    /// 验证码相关信息
    /// </summary>
    private SecLoginVertifyCodeInfo VertifyCodeInfo;

    public final SecLoginVertifyCodeInfo getVertifyCodeInfo()
    {
        return VertifyCodeInfo;
    }
    public final void setVertifyCodeInfo(SecLoginVertifyCodeInfo value)
    {
    	VertifyCodeInfo = value;
    }
}
