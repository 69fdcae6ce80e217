/*
 * Holds the session time-out interval as a public, writable static int.
 */
package cn.com.selmetix.security.model;

public final class SessionConst {
    public static int TimeOutInterval = 360;
}
