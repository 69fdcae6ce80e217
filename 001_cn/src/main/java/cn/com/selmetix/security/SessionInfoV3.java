/*
 * Describes a version-3 session by its ID, client IP, last access time and user details. It
 * converts from and to the older SessionInfo by copying fields and handing the user part to
 * SessionUserInfoV3, and rebuilds itself from the string map that SessionAddInfoV3.serialize
 * produces.
 */
package cn.com.selmetix.security;

import com.selmetix.mb.client.ext.declare.lang.DateTime;

import java.io.Serializable;
import java.util.Map;

public class SessionInfoV3 implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	
    private String sessionID="";
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}


	private String ip="";
    public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Set to the construction time, so an object made by deserialize reports the moment it was
	 * rebuilt, since the map carries no access time.
	 */
	private DateTime lastAccess = new DateTime(new java.util.Date());


	public DateTime getLastAccess() {
		return lastAccess;
	}
	public void setLastAccess(DateTime lastAccess) {
		this.lastAccess = lastAccess;
	}

	private SessionUserInfoV3 sessionUserInfoV3 = new SessionUserInfoV3();

	public SessionUserInfoV3 getSessionUserInfoV3() {return sessionUserInfoV3;}
	public void setSessionUserInfoV3(SessionUserInfoV3 sessionUserInfoV3) {
		this.sessionUserInfoV3 = sessionUserInfoV3;
	}
	//从SessionInfo转到SessionInfoV3
    public static SessionInfoV3 fromV1(SessionInfo info){
    	// The new object already holds an empty SessionUserInfoV3, which fromV1 then fills from
    	// the old user info.
    	SessionInfoV3 v3 = new SessionInfoV3();
    	v3.sessionID = info.getSessionID();
    	v3.ip = info.getIp();
    	v3.lastAccess = info.getLastAccess();
    	v3.getSessionUserInfoV3().fromV1(info.getSessionUserInfo());
    	return v3;
    }
    //从SessionInfoV3转到SessionInfo
    public void toV1(SessionInfo info) {
		info.setIp(this.ip);
		info.setLastAccess(this.lastAccess);
		info.setSessionID(this.sessionID);
		this.sessionUserInfoV3.toV1(info.getSessionUserInfo());
    }
	public static SessionInfoV3 deserialize(Map<String,String> data) {
		SessionInfoV3 outInfo3 = new SessionInfoV3();
		outInfo3.setSessionID(data.getOrDefault("SessionID", ""));
		outInfo3.setIp(data.getOrDefault("IP", ""));
		if(outInfo3.getSessionUserInfoV3()==null) {
			outInfo3.setSessionUserInfoV3(new SessionUserInfoV3());
		}
		// Numeric keys must hold integer text: an empty or non-numeric value makes
		// Integer.parseInt throw NumberFormatException, while a missing key falls back to "0".
		outInfo3.getSessionUserInfoV3().setUserID(Integer.parseInt(data.getOrDefault("UserID", "0")));
		outInfo3.getSessionUserInfoV3().setAccountID(Integer.parseInt(data.getOrDefault("AccountID", "0")));
		outInfo3.getSessionUserInfoV3().setLoginName(data.getOrDefault("LoginName", ""));
		outInfo3.getSessionUserInfoV3().setUserName(data.getOrDefault("UserName", ""));
		outInfo3.getSessionUserInfoV3().setCompanyName(data.getOrDefault("CompanyName", ""));
		outInfo3.getSessionUserInfoV3().setUserEmail(data.getOrDefault("UserEmail", ""));
		outInfo3.getSessionUserInfoV3().setUserPhone(data.getOrDefault("UserPhone", ""));
		outInfo3.getSessionUserInfoV3().setDiskID(data.getOrDefault("DiskID", ""));
		outInfo3.getSessionUserInfoV3().setBindType(Integer.parseInt(data.getOrDefault("BindType", "0")));
		// True only for exactly "1"; any other text, including "true", gives false.
		outInfo3.getSessionUserInfoV3().setIsExperience(data.getOrDefault("IsExperience", "0").compareTo("1")==0);
		// An empty or missing ExtraInfo splits into one empty-string element, not an empty array,
		// and "a=1;b=2" splits into two.
		outInfo3.getSessionUserInfoV3().setNameValueList(data.getOrDefault("ExtraInfo", "").split(";"));
		//TerminalType与Host不属于SessionInfoV3，此处不读取
		return outInfo3;
	}

}
