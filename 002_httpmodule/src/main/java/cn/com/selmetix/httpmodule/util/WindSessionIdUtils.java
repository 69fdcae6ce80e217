/*
 * Finds the client's session ID by checking the wind.sessionid header, then the request parameter
 * of that name, then the cookie, and returns the first non-blank value, or null when none has one.
 */
package cn.com.selmetix.httpmodule.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * WindSessionId相关的辅助方法。
 * 
 */
public class WindSessionIdUtils {

    /**
     * 先从<code>HttpServletRequest</code>的Header中查找，再从请求参数中查找，如果都没有找到，再从Cookie中查找。
     * 
     * @return 返回请求的SessionId.
     * @throws UnsupportedEncodingException 解码异常.
     */
    public static String getWindSessionId(HttpServletRequest httpRequest) throws UnsupportedEncodingException {
        String wftSessionId = null;
        wftSessionId = httpRequest.getHeader("wind.sessionid");
        if (!StringUtils.isBlank(wftSessionId))
            return wftSessionId;
        // 尝试从请求参数中查找
        wftSessionId = httpRequest.getParameter("wind.sessionid");
        if (!StringUtils.isBlank(wftSessionId))
            return wftSessionId;
        // 尝试从cookie中查找
        Cookie cookie = CookieUtils.getCookie(httpRequest, CookieUtils.COOKIE_WIND_SESSIONID);
        // Only the cookie value is URL-decoded; header and parameter values are returned as
        // received. A blank header or parameter is skipped, so the search moves on to the next
        // source.
        if (cookie != null) {
            // 都需要解码
            return URLDecoder.decode(cookie.getValue(),"utf-8");
        }
        return null;
    }

}
