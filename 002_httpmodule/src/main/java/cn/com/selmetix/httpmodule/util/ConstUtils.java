/*
 * Shared constants: request-attribute keys under the module's package prefix for the authorisation
 * and timing values, and an error-message template whose {0} placeholder takes the detail text.
 */
package cn.com.selmetix.httpmodule.util;

/**
 * 常量维护类
 *
 */
public class ConstUtils {
	
	public static final String VISAAUTHATTRIBUTE = "cn.com.selmetix.httpmodule.authpassed";
	
	public static final String VISASTARTATTRIBUTE = "cn.com.selmetix.httpmodule.visastarttime";
	
	public static final String VISAELAPSEDTIMEATTRIBUTE = "cn.com.selmetix.httpmodule.elapsedtime";
	
	public static final String STARTATTRIBUTE = "cn.com.selmetix.httpmodule.starttime";
	
	public static final String ERRTEMPLATE = "调用服务:1003:207 失败, {0}";

}
