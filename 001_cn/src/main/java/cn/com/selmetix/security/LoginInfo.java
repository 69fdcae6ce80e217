/*
 * Serializable bag of what a client reports at login: account name and password hash, login mode,
 * ISP code, terminal type, version, disk, CPU, computer and OS user details, extra text and source
 * IP. Each field has a plain final getter and setter with no checks. The constructor gives a
 * starting value to every field except the name and the password hash.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

/**
 *         登录用户信息
 */
public class LoginInfo implements Serializable {
    /**
     * 用户名
     */
    private String LoginName;

    public final String getLoginName() {
        return LoginName;
    }

    public final void setLoginName(String value) {
        LoginName = value;
    }

    /**
     * 用户密码
     */
    private String PasswordMD5;

    public final String getPasswordMD5() {
        return PasswordMD5;
    }

    public final void setPasswordMD5(String value) {
        PasswordMD5 = value;
    }

    /**
     * 登录模式
     */
    private int LoginMode;

    public final int getLoginMode() {
        return LoginMode;
    }

    public final void setLoginMode(int value) {
        LoginMode = value;
    }

    /**
     * 来自不同ISP  0上海电信 1南京电信 南京联通8，9企业体验,10专线
     */
    private int ISPType;

    /**
     * Returns the raw code. LoginISPTypeDomain.forValue turns it into a constant, and gives null
     * for a code outside that enum, such as 2.
     */
    public final int getISPType() {
        return ISPType;
    }

    public final void setISPType(int value) {
        ISPType = value;
    }

    /**
     * 终端类别
     */
    private String TerminalType;

    public final String getTerminalType() {
        return TerminalType;
    }

    public final void setTerminalType(String value) {
        TerminalType = value;
    }

    /**
     * 软件版本号
     */
    private String Version;

    public final String getVersion() {
        return Version;
    }

    public final void setVersion(String value) {
        Version = value;
    }

    /**
     * 主硬盘Label
     */
    private String DiskID;

    public final String getDiskID() {
        return DiskID;
    }

    public final void setDiskID(String value) {
        DiskID = value;
    }

    /**
     * 主硬盘信息,这个信息可能为''
     */
    private String DiskSN;

    public final String getDiskSN() {
        return DiskSN;
    }

    public final void setDiskSN(String value) {
        DiskSN = value;
    }

    /**
     * CPU的信息,这个信息可能为''
     */
    private String CPUID;

    public final String getCPUID() {
        return CPUID;
    }

    public final void setCPUID(String value) {
        CPUID = value;
    }

    /**
     * 机器名称
     */
    private String ComputerName;

    public final String getComputerName() {
        return ComputerName;
    }

    public final void setComputerName(String value) {
        ComputerName = value;
    }

    /**
     * 操作系统用户
     */
    private String OSUserName;

    public final String getOSUserName() {
        return OSUserName;
    }

    public final void setOSUserName(String value) {
        OSUserName = value;
    }

    /**
     * 其他信息
     */
    private String OtherInfo;

    public final String getOtherInfo() {
        return OtherInfo;
    }

    public final void setOtherInfo(String value) {
        OtherInfo = value;
    }

    /**
     * 来源IP
     */
    private String FromIP;

    public final String getFromIP() {
        return FromIP;
    }

    public final void setFromIP(String value) {
        FromIP = value;
    }

    /**
     * Sets the mode and ISP code to 0 and each remaining string to the empty string, except
     * LoginName and PasswordMD5. Those two stay null until they are set, while the others can be
     * read without null checks.
     */
    public LoginInfo() {
        setLoginMode(0);
        // ISP code 0 is the SHChinaTelecom value in LoginISPTypeDomain.
        setISPType(0);
        setTerminalType("");
        setVersion("");
        setDiskID("");
        // The empty string here matches the field notes, which say the disk serial and CPU details
        // may be blank.
        setDiskSN("");
        setCPUID("");
        setComputerName("");
        setOSUserName("");
        setOtherInfo("");
        setFromIP("");
    }

}
