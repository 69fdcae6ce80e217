/*
 * Serializable login request from an organization client: name, password hash, login service ID,
 * mode, terminal flag, ISP code, version, source IP, machine details and a list of extra
 * name/value parameters. GetOtherParameter reads that list by name. The constructor supplies an
 * empty list so that lookups work on a new instance.
 */
package cn.com.selmetix.security;

import java.io.Serializable;
import java.util.ArrayList;

public class OrgLoginInfo implements Serializable {
    private String LoginName;

    public final String getLoginName() {
        return LoginName;
    }

    public final void setLoginName(String value) {
        LoginName = value;
    }

    private String PasswordMD5;

    public final String getPasswordMD5() {
        return PasswordMD5;
    }

    public final void setPasswordMD5(String value) {
        PasswordMD5 = value;
    }

    private int LoginSvcID;

    public final int getLoginSvcID() {
        return LoginSvcID;
    }

    public final void setLoginSvcID(int value) {
        LoginSvcID = value;
    }

    private int LoginMode;

    public final int getLoginMode() {
        return LoginMode;
    }

    public final void setLoginMode(int value) {
        LoginMode = value;
    }

    private String TerminalFlag;

    public final String getTerminalFlag() {
        return TerminalFlag;
    }

    public final void setTerminalFlag(String value) {
        TerminalFlag = value;
    }

    private int ISPType;

    public final int getISPType() {
        return ISPType;
    }

    public final void setISPType(int value) {
        ISPType = value;
    }

    private String Version;

    public final String getVersion() {
        return Version;
    }

    public final void setVersion(String value) {
        Version = value;
    }

    private String FromIP;

    public final String getFromIP() {
        return FromIP;
    }

    public final void setFromIP(String value) {
        FromIP = value;
    }

    private String DiskID;

    public final String getDiskID() {
        return DiskID;
    }

    public final void setDiskID(String value) {
        DiskID = value;
    }

    private String DiskSN;

    public final String getDiskSN() {
        return DiskSN;
    }

    public final void setDiskSN(String value) {
        DiskSN = value;
    }

    private String CPUID;

    public final String getCPUID() {
        return CPUID;
    }

    public final void setCPUID(String value) {
        CPUID = value;
    }

    private String ComputerName;

    public final String getComputerName() {
        return ComputerName;
    }

    public final void setComputerName(String value) {
        ComputerName = value;
    }

    private ArrayList<NameValueItem> OtherParameters;

    public final ArrayList<NameValueItem> getOtherParameters() {
        return OtherParameters;
    }

    public final void setOtherParameters(ArrayList<NameValueItem> value) {
        OtherParameters = value;
    }

    /**
     * Looks up an extra parameter by name, ignoring case, and returns its value, or the empty
     * string when no item matches. For example, if the list has an item named "Channel", a call
     * with "CHANNEL" returns that item's value.
     */
    public final String GetOtherParameter(String name) {
        // The lambda calls getName on each item it is given, so every item in the list needs a
        // non-null name, or the lookup throws NullPointerException.
        NameValueItem info = ListHelper.find(getOtherParameters(), (item) -> item.getName().equalsIgnoreCase(name));
        if (null != info) {
            return info.getValues();
        } else {
            return "";
        }
    }

    /**
     * Only the ISP code, the mode and the parameter list are set here, so every string field stays
     * null until a setter runs.
     */
    public OrgLoginInfo() {
        setISPType(0);
        setLoginMode(0);
        setOtherParameters(new ArrayList<NameValueItem>());
    }
}
