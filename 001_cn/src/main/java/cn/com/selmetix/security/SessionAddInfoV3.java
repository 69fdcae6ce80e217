/*
 * Wraps a version-3 session with the terminal type, platform mode and host of the connection, and
 * flattens the whole tree into either a string map or a PlainSessionInfo. serialize produces the
 * keys that SessionInfoV3.deserialize reads back, apart from TerminalType, PlatformMode and Host,
 * which that method skips. Both conversions read through getSessionInfoV3 and then
 * getSessionUserInfoV3, so both objects must be non-null or a NullPointerException follows.
 */
package cn.com.selmetix.security;

import com.google.common.base.Joiner;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class SessionAddInfoV3 implements Serializable {
	
	private static final long serialVersionUID = 1L;


	/** 
	 设备类型
	 * 
	*/
     private String terminalType="";
     
    /** 
    平台类型
    * 
    */
   private int platformMode=0;
	 
	/** 
	 SessionInfoV3
	*/
    private SessionInfoV3 sessionInfoV3 = new SessionInfoV3();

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
	
	private String host="";
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * 将SessionAddInfoV3对象序列化为Map<String,String>对象，null值替换为空字符串
	 * @return
	 */
	public HashMap<String,String> serialize(){
		// Numbers are stored as decimal text, for example UserID 1024 becomes "1024", and
		// IsExperience as "1" or "0".
		HashMap<String,String> data = new HashMap<String,String>();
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
		data.put("IsExperience", userInfo3.getIsExperience()?"1":"0");
		// With a name-value list of "a=1" and "b=2" the value is "a=1;b=2"; a null list gives an
		// empty string.
		data.put("ExtraInfo", userInfo3.getNameValueList() == null ? ""
				: Joiner.on(';').join(userInfo3.getNameValueList()));
		data.put("Host", this.getHost());
		// Replacing the value of an existing key does not change the key set, so writing during
		// this loop keeps the iteration valid; afterwards no value in the map is null.
		for(String k:data.keySet()) {
			if(data.get(k)==null)
			{
				data.put(k,"");
			}
		}
		return data;
	}

	public PlainSessionInfo ToPlainSessionInfo() {
		PlainSessionInfo plainInfo = new PlainSessionInfo();
		plainInfo.TerminalType = this.getTerminalType();
		plainInfo.PlatformMode = this.getPlatformMode();
		plainInfo.Host = this.getHost();
		SessionInfoV3 sessionInfoV3 = this.getSessionInfoV3();
		plainInfo.SessionID = sessionInfoV3.getSessionID();
		plainInfo.IP = sessionInfoV3.getIp();
		SessionUserInfoV3 sessionUserInfoV3 = sessionInfoV3.getSessionUserInfoV3();
		plainInfo.IsExperience = sessionUserInfoV3.getIsExperience()?1:0;
		// Unlike serialize, a null list yields a null ExtraInfo here, and null string fields are
		// copied as null rather than turned into empty strings.
		plainInfo.ExtraInfo = StringUtils.join(sessionUserInfoV3.getNameValueList(),';');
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
