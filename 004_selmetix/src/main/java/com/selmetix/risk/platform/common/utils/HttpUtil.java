/*
 * Answers this machine's IP address as text, never throwing.
 */
package com.selmetix.risk.platform.common.utils;

import java.net.InetAddress;

/**
 * Host helpers.
 */
public class HttpUtil {

    /**
     * This host's IP address, or "127.0.0.1" when it cannot be resolved.
     */
    public static String getLocalHostIP() {
        // Any failure to resolve the local host lands on the fixed fallback.
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }
}
