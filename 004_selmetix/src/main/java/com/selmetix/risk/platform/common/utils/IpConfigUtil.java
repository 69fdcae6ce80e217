/*
 * Chooses one client address per request from proxy headers, then the connection peer.
 */
package com.selmetix.risk.platform.common.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * The client address of a request.
 */
public class IpConfigUtil {

    /**
     * The first address of X-Forwarded-For, else X-Real-IP, else the remote address.
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        // Blank or any-case "unknown" values fall through to the next source.
        if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
            // A chain "a, b" yields "a", trimmed.
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
            return ip;
        }
        return request.getRemoteAddr();
    }
}
