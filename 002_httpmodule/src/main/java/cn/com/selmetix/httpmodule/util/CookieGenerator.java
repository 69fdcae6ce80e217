/*
 * Subclass of Spring's CookieGenerator that can pin the cookie version. createCookie lets Spring
 * build the cookie from its configured settings, then sets the version if one was given.
 */
package cn.com.selmetix.httpmodule.util;

import javax.servlet.http.Cookie;

/**
 * Spring的CookieGenerator，另可设置cookie的版本
 */
public class CookieGenerator extends org.springframework.web.util.CookieGenerator {

	private Integer cookieVersion;

	public void setCookieVersion(Integer cookieVersion) {
		this.cookieVersion = cookieVersion;
	}

	@Override
	protected Cookie createCookie(String cookieValue) {
		Cookie cookie = super.createCookie(cookieValue);
		// Null, the initial value, leaves the cookie with whatever version Spring created it with.
		if (cookieVersion != null) {
			cookie.setVersion(cookieVersion);
		}
		return cookie;
	}
}
