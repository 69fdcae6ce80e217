/*
 * Holds a session's id, client IP, last access time and its SessionUserInfoV3, and converts them
 * to and from a SessionInfo and a flat string map. fromV1 builds a new object from a SessionInfo,
 * while toV1 writes this object's values into a SessionInfo the caller supplies. deserialize reads
 * the map that SessionAddInfoV3.serialize writes and ignores the keys that belong to the wrapper.
 */
package cn.com.selmetix.security.model;

import com.selmetix.mb.client.ext.declare.lang.DateTime;

import java.io.Serializable;
import java.util.Map;

public class SessionInfoV3 implements Serializable {

    private static final long serialVersionUID = 1L;

    public static SessionInfoV3 fromV1(SessionInfo info) {
        SessionInfoV3 v3 = new SessionInfoV3();
        v3.sessionID = info.getSessionID();
        v3.ip = info.getIp();
        v3.lastAccess = info.getLastAccess();
        // This call fills the SessionUserInfoV3 that the constructor has already created, rather
        // than creating a new one.
        v3.getSessionUserInfoV3().fromV1(info.getSessionUserInfo());

        return v3;
    }

    public void toV1(SessionInfo info) {
        info.setIp(ip);
        info.setLastAccess(lastAccess);
        info.setSessionID(sessionID);
        sessionUserInfoV3.toV1(info.getSessionUserInfo());
    }

    public SessionInfoV3() {
        sessionID = "";
        ip = "";
        // A new object is stamped with the current time. deserialize does not read an access time,
        // so every object it returns carries the time of the call.
        lastAccess = new DateTime(System.currentTimeMillis());
        sessionUserInfoV3 = new SessionUserInfoV3();
    }

    public static SessionInfoV3 deserialize(Map<String,String> data){
        SessionInfoV3 outInfo3 = new SessionInfoV3();
        outInfo3.setSessionID(data.getOrDefault("SessionID",""));
        outInfo3.setIp(data.getOrDefault("IP",""));
        if(outInfo3.getSessionUserInfoV3() == null){
            outInfo3.setSessionUserInfoV3(new SessionUserInfoV3());
        }
        // getOrDefault only covers absent keys. A present but non-numeric value, such as an empty
        // string, makes Integer.parseInt throw NumberFormatException.
        outInfo3.getSessionUserInfoV3().setUserID(Integer.parseInt(data.getOrDefault("UserID","0")));
        outInfo3.getSessionUserInfoV3().setAccountID(Integer.parseInt(data.getOrDefault("AccountID","0")));
        outInfo3.getSessionUserInfoV3().setLoginName(data.getOrDefault("LoginName",""));
        outInfo3.getSessionUserInfoV3().setUserName(data.getOrDefault("UserName",""));
        outInfo3.getSessionUserInfoV3().setCompanyName(data.getOrDefault("CompanyName",""));
        outInfo3.getSessionUserInfoV3().setUserEmail(data.getOrDefault("UserEmail",""));
        outInfo3.getSessionUserInfoV3().setUserPhone(data.getOrDefault("UserPhone",""));
        outInfo3.getSessionUserInfoV3().setDiskID(data.getOrDefault("DiskID",""));
        outInfo3.getSessionUserInfoV3().setBindType(Integer.parseInt(data.getOrDefault("BindType","0")));
        outInfo3.getSessionUserInfoV3().setIsExperience(data.getOrDefault("IsExperience", "0").compareTo("1")==0);
        // String.split keeps inner empty parts and drops trailing ones, so "a=1;;b=2" gives three
        // elements with an empty middle one. A missing ExtraInfo gives one empty string rather
        // than an empty array.
        outInfo3.getSessionUserInfoV3().setNameValueList(data.getOrDefault("ExtraInfo", "").split(";"));

        return outInfo3;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public DateTime getLastAccess() {
        return lastAccess;
    }

    public void setLastAccess(DateTime lastAccess) {
        this.lastAccess = lastAccess;
    }

    public SessionUserInfoV3 getSessionUserInfoV3() {
        return sessionUserInfoV3;
    }

    public void setSessionUserInfoV3(SessionUserInfoV3 sessionUserInfoV3) {
        this.sessionUserInfoV3 = sessionUserInfoV3;
    }

    private String sessionID;
    private String ip;
    private DateTime lastAccess;
    private SessionUserInfoV3 sessionUserInfoV3;
}
