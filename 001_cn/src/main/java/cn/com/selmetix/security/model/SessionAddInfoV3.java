/*
 * Wraps a SessionInfoV3 with the terminal type, platform mode and host used when a session is
 * added, and converts it to two flat forms. serialize produces a string map keyed by field name,
 * and SessionInfoV3.deserialize can read the session and user fields back from that map.
 * ToPlainSessionInfo produces a PlainSessionInfo, whose toAddInfoV3 goes the other way. Both
 * conversions walk getSessionInfoV3().getSessionUserInfoV3() and need neither of those objects to
 * be null.
 */
package cn.com.selmetix.security.model;

import com.google.common.base.Joiner;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class SessionAddInfoV3 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String terminalType;
    private int platformMode;
    private SessionInfoV3 sessionInfoV3;
    private String host;

    /**
     * add session时，使用的信息
     */
    public SessionAddInfoV3() {
        terminalType = "";
        platformMode = 0;
        // The nested object is created here, so a new object can be filled through
        // getSessionInfoV3() without first setting one.
        sessionInfoV3 = new SessionInfoV3();
        host = "";
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public int getPlatformMode() {
        return platformMode;
    }

    public void setPlatformMode(int platformMode) {
        this.platformMode = platformMode;
    }

    public SessionInfoV3 getSessionInfoV3() {
        return sessionInfoV3;
    }

    public void setSessionInfoV3(SessionInfoV3 sessionInfoV3) {
        this.sessionInfoV3 = sessionInfoV3;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Numbers become decimal strings, and the experience flag becomes "1" or "0". The name/value
     * list is joined with ';', and a null list gives an empty string.
     */
    public HashMap<String, String> serialize() {
        HashMap<String, String> data = new HashMap<String, String>();

        data.put("TerminalType", this.getTerminalType());
        data.put("PlatformMode", Integer.toString(this.getPlatformMode()));

        SessionInfoV3 info3 = this.getSessionInfoV3();
        data.put("SessionID", info3.getSessionID());
        data.put("IP", info3.getIp());

        SessionUserInfoV3 userInfo3 = info3.getSessionUserInfoV3();
        data.put("UserID", Integer.toString(userInfo3.getUserID()));
        data.put("AccountID", Integer.toString(userInfo3.getAccountID()));
        data.put("LoginName", userInfo3.getLoginName());
        data.put("UserName", userInfo3.getUserName());
        data.put("CompanyName", userInfo3.getCompanyName());
        data.put("UserEmail", userInfo3.getUserEmail());
        data.put("UserPhone", userInfo3.getUserPhone());
        data.put("DiskID", userInfo3.getDiskID());
        data.put("BindType", Integer.toString(userInfo3.getBindType()));
        data.put("IsExperience", userInfo3.getIsExperience() ? "1" : "0");
        data.put("ExtraInfo", userInfo3.getNameValueList() == null ? ""
                : Joiner.on(';').join(userInfo3.getNameValueList()));

        data.put("Host", this.getHost());

        //将空值替换为空串
        for (String k : data.keySet()) {
            if (data.get(k) == null) {
                data.put(k, "");
            }
        }

        return data;
    }

    /**
     * 生成扼要的session info
     */
    public PlainSessionInfo ToPlainSessionInfo() {
        PlainSessionInfo plainInfo = new PlainSessionInfo();

        plainInfo.TerminalType = this.getTerminalType();
        plainInfo.PlatformMode = this.getPlatformMode();
        plainInfo.Host = this.getHost();

        SessionInfoV3 sessionInfoV3 = this.getSessionInfoV3();
        plainInfo.SessionID = sessionInfoV3.getSessionID();
        plainInfo.IP = sessionInfoV3.getIp();

        SessionUserInfoV3 sessionUserInfoV3 = sessionInfoV3.getSessionUserInfoV3();
        plainInfo.IsExperience = sessionUserInfoV3.getIsExperience() ? 1 : 0;
        // StringUtils.join returns null for a null list, so ExtraInfo can end up null here,
        // although serialize writes an empty string for the same case.
        plainInfo.ExtraInfo = StringUtils.join(sessionUserInfoV3.getNameValueList(), ';');
        plainInfo.UserID = sessionUserInfoV3.getUserID();
        plainInfo.AccountID = sessionUserInfoV3.getAccountID();
        plainInfo.LoginName = sessionUserInfoV3.getLoginName();
        plainInfo.UserName = sessionUserInfoV3.getUserName();
        plainInfo.CompanyName = sessionUserInfoV3.getCompanyName();
        plainInfo.UserEmail = sessionUserInfoV3.getUserEmail();
        plainInfo.UserPhone = sessionUserInfoV3.getUserPhone();
        plainInfo.DiskID = sessionUserInfoV3.getDiskID();
        plainInfo.BindType = sessionUserInfoV3.getBindType();

        return plainInfo;
    }
}
