/*
 * Gathers the fields of a registration request: login name, area code, verification code, device
 * fingerprint, terminal type, login mode, password hash string, an account id, free-form extra
 * info and the source IP. Every field is public and also has a getter and a setter, so both routes
 * read and write the same value.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

public class RegisterInfo implements Serializable {


    public int getVerifyMode() {
        return VerifyMode;
    }

    public void setVerifyMode(int verifyMode) {
        VerifyMode = verifyMode;
    }

    /**
     * Fields without an initializer start as null or 0. TerminalType, OtherInfo and FromIP start
     * as empty strings, and LoginMode starts at 0.
     */
    public int VerifyMode; //验证码方式
    public String LoginName; //登录名
    public String INTAreaCode; //手机的区域码
    public String VerifyCode; //验证码
    public String DeviceFingerprint; //设备指纹
    public String TerminalType = ""; //终端类型
    public int LoginMode = 0; //登录方式，默认为0
    public String PasswordMD5; //密码MD5

    public int WindAccountId; //wind账号id

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getINTAreaCode() {
        return INTAreaCode;
    }

    public void setINTAreaCode(String INTAreaCode) {
        this.INTAreaCode = INTAreaCode;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public String getDeviceFingerprint() {
        return DeviceFingerprint;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        DeviceFingerprint = deviceFingerprint;
    }

    public String getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(String terminalType) {
        TerminalType = terminalType;
    }

    public int getLoginMode() {
        return LoginMode;
    }

    public void setLoginMode(int loginMode) {
        LoginMode = loginMode;
    }

    public String getPasswordMD5() {
        return PasswordMD5;
    }

    public void setPasswordMD5(String passwordMD5) {
        PasswordMD5 = passwordMD5;
    }

    public int getWindAccountId() {
        return WindAccountId;
    }

    public void setWindAccountId(int windAccountId) {
        WindAccountId = windAccountId;
    }

    public String getOtherInfo() {
        return OtherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        OtherInfo = otherInfo;
    }

    public String getFromIP() {
        return FromIP;
    }

    public void setFromIP(String fromIP) {
        FromIP = fromIP;
    }

    /**
     * These initializers run at construction like the ones above, even though they are declared
     * after the methods. A new object therefore already holds empty strings in both fields.
     */
    public String OtherInfo = "";
    public String FromIP = "";
}
