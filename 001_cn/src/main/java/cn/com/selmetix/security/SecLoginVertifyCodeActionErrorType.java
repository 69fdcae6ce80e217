/*
 * Lists the outcomes of reading a user's mobile number and sending a verification code, each tied
 * to a short code so the value can be stored or sent as a number and mapped back.
 */
package cn.com.selmetix.security;

/**
 * 从IM用户信息，读取手机号等信息，并且发送验证码的错误类型
 * 
 */
public enum SecLoginVertifyCodeActionErrorType {
	/**
	 * 没有错误
	 */
	None((short)0),
	/**
	 * 未处理异常
	 */
	UnHandleError((short)1),
	/**
	 * 登录名为空
	 */
	EmptyLoginName((short)2),
	/**
	 * IM手机号码为空
	 */
	EmptyIMUserMP((short)3),
	/**
	 * IM用户信息为空
	 */
	EmptyIMUserInfo((short)4),
	/**
	 * IM用户审核状态无效
	 */
	InvalidIMUserAuditStatus((short)5),
	/**
	 * IM用户级别无效
	 */
	InvalidIMUserRank((short)6),
	/**
	 * 发送短信验证码错误
	 */
	SendSMSError((short)7),
	;

	/**
	 * The size in bits of the underlying short value
	 */
	public static final int SIZE = java.lang.Short.SIZE;

	private short shortValue;
	private static java.util.HashMap<Short, SecLoginVertifyCodeActionErrorType> mappings;

	/**
	 * The map is created lazily because each constant's constructor registers itself here before
	 * the enum's other static fields are initialized; a field initializer would therefore replace
	 * the filled map.
	 */
	private static java.util.HashMap<Short, SecLoginVertifyCodeActionErrorType> getMappings() {
		if (mappings == null) {
			synchronized (SecLoginVertifyCodeActionErrorType.class) {
				if (mappings == null) {
					mappings = new java.util.HashMap<Short, SecLoginVertifyCodeActionErrorType>();
				}
			}
		}
		return mappings;
	}

	private SecLoginVertifyCodeActionErrorType(short value) {
		shortValue = value;
		SecLoginVertifyCodeActionErrorType.getMappings().put(value, this);
	}

	public short getValue() {
		return shortValue;
	}

	/**
	 * An unknown code, such as 99, gives null.
	 */
	public static SecLoginVertifyCodeActionErrorType forValue(short value) {
		return getMappings().get(value);
	}
}
