/*
 * Holds the verification code issued for a login, together with the account names, IM password and
 * mobile number it belongs to, and converts itself to and from JSON text through fastjson.
 */
package cn.com.selmetix.security;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/// <summary>
/// 从IM用户信息获取的登录信息，包含验证码
/// </summary>
public class SecLoginVertifyCodeInfo implements IFormatObject<SecLoginVertifyCodeInfo>,Serializable
{
    /// <summary>
    /// 验证码ID
    /// </summary>
    private String ID;

    /**
     * ID is null until set; nothing here generates it.
     */
    public final String getID()
    {
        return ID;
    }
    public final void setID(String value)
    {
    	ID = value;
    }
    
    /**CRM验证码 */
    private String VertifyCode;
	

	public final String getVertifyCode() {
		return VertifyCode;
	}
	public final void setVertifyCode(String vertifyCode) {
		this.VertifyCode = vertifyCode;
	}

	/// <summary>
    /// CRM登录名
    /// </summary>
    private String CRMLoginName;

    public final String getCRMLoginName()
    {
        return CRMLoginName;
    }
    public final void setCRMLoginName(String value)
    {
    	CRMLoginName = value;
    }

    /// <summary>
    /// IM登录名
    /// </summary>
    private String IMLoginName;

    public final String getIMLoginName()
    {
        return IMLoginName;
    }
    public final void setIMLoginName(String value)
    {
    	IMLoginName = value;
    }

    /// <summary>
    /// IM登录密码
    /// </summary>
    private String IMLoginPassword;

    public final String getIMLoginPassword()
    {
        return IMLoginPassword;
    }
    public final void setIMLoginPassword(String value)
    {
    	IMLoginPassword = value;
    }

    /// <summary>
    /// IM手机号码
    /// </summary>
    private String IMUserMP;

    public final String getIMUserMP()
    {
        return IMUserMP;
    }
    public final void setIMUserMP(String value)
    {
    	IMUserMP = value;
    }

    /**
     * Writes every property exposed by the getters, so the JSON text includes the IM login
     * password and the code itself.
     */
    @Override
    public final String ToFormatString()
    {
    	return JSON.toJSONString(this);
    }

    /**
     * Parses into a new object and returns it; the receiver is not changed, so use it as info =
     * x.FromFormatString(text) rather than expecting x to be filled.
     */
    @Override
    public final SecLoginVertifyCodeInfo FromFormatString(String formatString)
    {
    	return JSON.parseObject(formatString,SecLoginVertifyCodeInfo.class);
    }

	
}
