/*
 * String helpers for the HTTP module: a blank check that trims before testing, and formatting of
 * client error messages through MessageFormat.
 */
package cn.com.selmetix.httpmodule.util;

import java.text.MessageFormat;

/**
 * 字符串辅助方法
 */
public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	/**
	 * 按ConstUtils.ERRTEMPLATE格式化返回给客户端的错误信息
	 */
	public static String fomatResponseErrMsg(String errMsg) {
		// errMsg becomes argument {0} of the template. MessageFormat treats single quotes in the
		// template as escape characters.
		return MessageFormat.format(ConstUtils.ERRTEMPLATE, errMsg);
	}
}
