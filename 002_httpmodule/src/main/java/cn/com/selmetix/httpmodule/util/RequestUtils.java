/*
 * Reads the scheme only from the X-Real-Scheme request header, returning an empty string instead
 * of null when the header is missing or blank, so callers can compare the result without a null
 * check.
 */
package cn.com.selmetix.httpmodule.util;

import javax.servlet.http.HttpServletRequest;

/**
 * http请求request对象的象类，
 * 
 */
public class RequestUtils {

    /**
     * 获取请求是HTTP还是HTTPS协议。
     * 
     * @param request
     * @return http 或 https
     */
    public static String getRemoteScheme(HttpServletRequest request) {
        String realScheme = request.getHeader("X-Real-Scheme");
        if (StringUtils.isBlank(realScheme)) {
            return "";
        } else {
            return realScheme;
        }
    }

}
