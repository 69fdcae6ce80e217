/*
 * Reads request cookies and writes response cookies scoped to the web application's context path.
 * Lifetime, Secure, HttpOnly and version come from ConfigUtils unless the caller overrides them.
 * Lookups scan the request's cookie array for an exact name match and URL-decode the value as
 * UTF-8. Writes and removals each go through a new CookieGenerator built for that call. setCookies
 * combines these to store the session ID cookie, forcing Secure and HttpOnly when the scheme
 * header says https.
 */
package cn.com.selmetix.httpmodule.util;

import cn.com.selmetix.security.SessionInfoV3;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 对服务端Cookie的相关操作的工具类
 *
 */
public class CookieUtils {

	public static final String COOKIE_WIND_SESSIONID = "wind.sessionid";
	
	public static final String COOKIE_WIND_VISA_USER_ID = "windVisaUserId";
	
	public static final String COOKIE_WIND_VISA_USER_NAME = "windVisaUserName";
	
	public static final String COOKIE_WIND_VISA_USER_ISABTEST = "windVisaIsABTest";
	

	/**
	 * 根据cookie名称查找对应的Cookie。
	 * @param request http请求对象。
	 * @param name cookie名称。
	 * @return 根据cookie名称找到的cookie，如果没有，返回null.
	 */
	public static Cookie getCookie(HttpServletRequest request, String name) {
		assert (request != null) : "Request must not be null";
		Cookie cookies[] = request.getCookies();
		// getCookies() returns null when the request carries no cookies, which leads to the null
		// return below; when several cookies share a name, the first match wins.
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (name.equals(cookie.getName())) {
					return cookie;
				}
			}
		}
		return null;
	}


	/**
	 * 根据cookie名称在请求中查找对应cookie的值。
	 * @param request http请求对象。
	 * @param name cookie名称。
	 * @return 根据cookie名称找到cookie的值，如果没有，返回null.
	 */
	public static String getCookieValue(HttpServletRequest request, String name) throws UnsupportedEncodingException {
		Cookie cookie = getCookie(request, name);
		return cookie != null ? URLDecoder.decode(cookie.getValue(), "utf-8") : null;
	}

	/**
	 * 向服务器端返回的HttpServletResponse中添加cookie值，
	 * cookie的时效性取决于配置中的maxAge属性。
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param name cookie的名称。
	 * @param value cookie的值。
	 * @param ishttps 是否以sslcookie的形式保存。
	 */
	public static void addCookie(HttpServletRequest request, HttpServletResponse response, String name, String value,
			boolean ishttps) throws UnsupportedEncodingException {
		addCookie(request, response, name, value, null, ishttps);
	}

	/**
	 * 向服务器端返回的HttpServletResponse中添加指定时效性的cookie值。
	 * @param response HttpServletResponse
	 * @param name cookie的名称。
	 * @param value cookie的值。
	 * @param expiry cookie的时效性。
	 * @param ishttps 是否以sslcookie的形式保存。
	 */
	public static void addCookie(HttpServletRequest request, HttpServletResponse response, String name, String value,
			Integer expiry, boolean ishttps) throws UnsupportedEncodingException {
		CookieGenerator cookieGenerator = new CookieGenerator();
		cookieGenerator.setCookieName(name);
		String ctx = request.getContextPath();
		// An application deployed at the root has an empty context path, so the cookie path
		// becomes / and covers the whole site.
		cookieGenerator.setCookiePath(StringUtils.isBlank(ctx) ? "/" : ctx);
		// With no explicit expiry the configured maxAge is used, which defaults to -1; servlet
		// cookies treat -1 as a browser-session cookie.
		if(expiry != null)
			cookieGenerator.setCookieMaxAge(expiry);
		else
			cookieGenerator.setCookieMaxAge(ConfigUtils.getInstance().getNumerProperty("maxAge"));
		if (ishttps) {
			cookieGenerator.setCookieSecure(true);
			cookieGenerator.setCookieHttpOnly(true);
		} else {
			// Over plain http both flags come from configuration, and both default to false.
			cookieGenerator.setCookieSecure(ConfigUtils.getInstance().getBooleanProperty("secure"));
            cookieGenerator.setCookieHttpOnly(ConfigUtils.getInstance().getBooleanProperty("isHttpOnly"));
		}
		cookieGenerator.setCookieVersion(ConfigUtils.getInstance().getNumerProperty("version"));
		cookieGenerator.addCookie(response, value);		
	}

	/**
	 * 移除与指定名称相匹配的cookie。
	 * @param response HttpServletResponse
	 * @param name cookie的名称。
	 */
	public static void removeCookie(HttpServletRequest request, HttpServletResponse response, String name) {
		CookieGenerator cookieGenerator = new CookieGenerator();
		cookieGenerator.setCookieName(name);
		String ctx = request.getContextPath();
		// Uses the same path rule as addCookie, because a removal only replaces a cookie that was
		// set with the same name and path.
		cookieGenerator.setCookiePath(StringUtils.isBlank(ctx) ? "/" : ctx);
		cookieGenerator.removeCookie(response);
	}
		
    /**
     * 设置wind.sessionid.
     * 
     * @param sessionInfo 用户的SessionInfo。
     * @throws UnsupportedEncodingException 
     */
    public static void setCookies(SessionInfoV3 sessionInfo, HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException {
		// Only the X-Real-Scheme header decides https here. When that header is absent,
		// getRemoteScheme returns an empty string, so the cookie is written as non-https.
		boolean ishttps = RequestUtils.getRemoteScheme(request).equalsIgnoreCase("https");
	    addCookie(request, response, COOKIE_WIND_SESSIONID, sessionInfo.getSessionID(), ishttps);
    }
	
}
