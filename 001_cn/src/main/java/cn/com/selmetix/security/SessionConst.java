/*
 * Holds the session timeout in minutes, 360 (six hours) by default and changeable at runtime.
 */
package cn.com.selmetix.security;

public final class SessionConst {
	

	 // <summary>
    // 获取或设置Session的超时时间（单位：分）
    // </summary>
    public static int TimeOutInterval = 360;

}
