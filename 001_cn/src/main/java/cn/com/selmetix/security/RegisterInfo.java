/*
 * Carries the inputs of a registration or login request as a serializable bean: how the user is
 * verified, who they are, which device and address the request comes from, and the account it
 * targets. Every field is public and also has a plain getter and setter, so callers may read or
 * assign either way with the same effect, and nothing checks or converts the values.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class RegisterInfo implements Serializable
{
    /** 
     验证方式
     * 
     */
    public int VerifyMode;

    /**
     * VerifyMode and LoginMode are raw ints with no range check; VerifyMode starts at 0 like any
     * int field, and LoginMode is set to 0 explicitly.
     */
    public int getVerifyMode()
    {
        return VerifyMode;
    }
    public void setVerifyMode(int value)
    {
    	VerifyMode = value;
    }

    /** 
     登录名
    */
    public String LoginName;

    public String getLoginName()
    {
        return LoginName;
    }
    public void setLoginName(String value)
    {
    	LoginName = value;
    }

    /** 
     国家/地区码（INT：International直接使用国际编号，如中国大陆是+86，不需要任何前缀和后缀）
    */
    public String INTAreaCode;

    public String getINTAreaCode()
    {
        return INTAreaCode;
    }
    public void setINTAreaCode(String value)
    {
    	INTAreaCode = value;
    }
    
    /** 
     验证码
     * 
     */
    public String VerifyCode;

    public String getVerifyCode()
    {
        return VerifyCode;
    }
    public void setVerifyCode(String value)
    {
    	VerifyCode = value;
    }

    /** 
     设备指纹信息
    */
    public String DeviceFingerprint;

    public String getDeviceFingerprint()
    {
        return DeviceFingerprint;
    }
    public void setDeviceFingerprint(String value)
    {
    	DeviceFingerprint = value;
    }

    /** 
     设备类型
     * 
    */
    public String TerminalType = "";

    /**
     * TerminalType, OtherInfo and FromIP start as empty strings, while LoginName, INTAreaCode,
     * VerifyCode, DeviceFingerprint and PasswordMD5 start as null until set.
     */
    public String getTerminalType()
    {
        return TerminalType;
    }
    public void setTerminalType(String value)
    {
    	TerminalType = value;
    }
    
    /** 
     登录方式
    */
    public int LoginMode = 0;

    public int getLoginMode()
    {
        return LoginMode;
    }
    public void setLoginMode(int value)
    {
    	LoginMode = value;
    }

    /** 
     密码的 MD5 值
    */
    public String PasswordMD5;

    public String getPasswordMD5()
    {
        return PasswordMD5;
    }
    public void setPasswordMD5(String value)
    {
    	PasswordMD5 = value;
    }

    /** 
     账号ID
    */
    public int WindAccountId = 0;

    /**
     * WindAccountId stays 0 when the caller never sets it.
     */
    public int getWindAccountId()
    {
        return WindAccountId;
    }
    public void setWindAccountId(int value)
    {
    	WindAccountId = value;
    }

    /** 
     
     其它信息，如USSLoginName
    */
    public String OtherInfo = "";

    public String getOtherInfo()
    {
        return OtherInfo;
    }
    public void setOtherInfo(String value)
    {
    	OtherInfo = value;
    }

    /** 
     请求来源IP地址
    */
    public String FromIP = "";

    public String getFromIP()
    {
        return FromIP;
    }
    public void setFromIP(String value)
    {
    	FromIP = value;
    }

	
}
