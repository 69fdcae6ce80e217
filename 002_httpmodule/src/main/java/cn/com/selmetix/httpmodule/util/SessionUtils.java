/*
 * Copies user details from a SessionInfoV3 into the HTTP session under fixed attribute keys that
 * begin with ____. The bulk overload passes each field through the single-attribute setter. That
 * setter creates the session when it stores a value, and removes the attribute without creating a
 * session when the value is null.
 */
package cn.com.selmetix.httpmodule.util;

import cn.com.selmetix.security.SessionInfoV3;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * HTTP请求对象Session的相关操作的工具类
 *
 */
public class SessionUtils {

	/** 存入session的用户ID **/
	public static final String SESSION_WIND_USERID = "____userid";
	/** 存入session的用户登录名 **/
	public static final String SESSION_WIND_LOGINNAME = "____loginname";
	/** 存入session的用户名 **/
	public static final String SESSION_WIND_USERNAME = "____username";
	/** 存入session的用户电子邮箱 **/
	public static final String SESSION_WIND_USEREMAIL = "____useremail";
	/** 存入session的电话信息 **/
	public static final String SESSION_WIND_USERPHONE = "____userphone";
	/** 存入session的单位 **/
	public static final String SESSION_WIND_USERCOMPANY = "____usercompany";
	/** 存入session的用户扩展信息 **/
	public static final String SESSION_WIND_DISKID = "____diskid";
	/** 存入session的WIND会话号信息 **/
	public static final String SESSION_WIND_WINDSESSIONID = "____windsessionid";
	/** 存入session的账号信息 **/
	public static final String SESSION_WIND_ACCOUNTID = "____accountid";
	
	/**
	 * 将属性放入Session中
	 * @param request HttpServletRequest请求对象。
	 * @param name 属性的名称。
	 * @param value 属性的值，如果为空，则将对应的属性从session中删除。
	 */
	public static void setSessionAttribute(HttpServletRequest request, String name, Object value){
		assert (request != null) : "Request must not be null";
		// getSession() creates a session if none exists, whereas getSession(false) below returns
		// null in that case, so clearing an attribute never starts a new session.
		if(value != null){
			request.getSession().setAttribute(name, value);
		}else{
			HttpSession session = request.getSession(false);
			if(session != null)
				session.removeAttribute(name);
		}
	}
	
	/**
	 * 用户SessionInfo中的基本信息放入Session
	 * @param request
	 * @param sessionInfo
	 */
	public static void setSessionAttribute(HttpServletRequest request, SessionInfoV3 sessionInfo){
		// Nothing is written or cleared when sessionInfo or its user info is null, so attributes
		// stored earlier stay in the session unchanged.
		if(sessionInfo != null && sessionInfo.getSessionUserInfoV3() != null){
			// The user and account IDs are boxed with Integer.valueOf. Each other field that is
			// null removes its attribute instead of storing null, so the session matches the
			// latest SessionInfoV3 field by field.
			setSessionAttribute(request, SESSION_WIND_USERID, Integer.valueOf(sessionInfo.getSessionUserInfoV3().getUserID()));
			setSessionAttribute(request, SESSION_WIND_LOGINNAME, sessionInfo.getSessionUserInfoV3().getLoginName());
			setSessionAttribute(request, SESSION_WIND_USERNAME, sessionInfo.getSessionUserInfoV3().getUserName());
			setSessionAttribute(request, SESSION_WIND_USEREMAIL, sessionInfo.getSessionUserInfoV3().getUserEmail());
			setSessionAttribute(request, SESSION_WIND_USERPHONE, sessionInfo.getSessionUserInfoV3().getUserPhone());
			setSessionAttribute(request, SESSION_WIND_USERCOMPANY, sessionInfo.getSessionUserInfoV3().getCompanyName());
			setSessionAttribute(request, SESSION_WIND_DISKID, sessionInfo.getSessionUserInfoV3().getDiskID());
			setSessionAttribute(request, SESSION_WIND_WINDSESSIONID, sessionInfo.getSessionID());
			setSessionAttribute(request, SESSION_WIND_ACCOUNTID, Integer.valueOf(sessionInfo.getSessionUserInfoV3().getAccountID()));
		}
	}

}
