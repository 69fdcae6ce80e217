/*
 * Sets the numeric codes and Chinese messages used in error replies. 0 means success. Codes 300000
 * to 300011 cover missing data, permission, quota, parameter, login and rate-limit failures. 500,
 * 403 and 401 cover internal errors, bad tokens and other exceptions. ResultEntityWrapper reads
 * getCode to fill its errorCode.
 */
package com.selmetix.risk.platform.ctr.base;

/**
 * <p>
 * 部分错误码
 * </p>
 *
 */
public enum ResponseCode {
	/**
	 * 正常
	 */
	NO_ERROR(0,"成功"),

	/**
	 * 没有数据
	 */
	ERROR_NO_DATA(300000, "无数据"),
	/**
	 * 请求失败
	 */
	ERROR_REQ_FAIL(300001, "请求失败"),

	/**
	 * 无权限
	 */
	ERROR_NO_AUTH(300005, "无权限"),

	/**
	 * 超过查询企业数量的上限
	 */
	ERROR_NO_RESIDUE(300006, "超过查询企业数量的上限"),
	/**
	 * 余额不足
	 */
	ERROR_BALANCE_NOT_ENOUGH(300007, "超过每日接口调用次数"),

	/**
	 * 缺少必要的参数
	 */
	ERROR_MISS_PARAM(300008, "缺少必要的参数"),
	/**
	 * 参数输入不正确
	 */
	ERROR_ERROR_PARAM(300009, "参数输入不正确"),

	/**
	 * 登陆失败
	 */
	ERROR_ERROR_LOGIN_FAILED(300010, "登陆失败"),


	/**
	 * 流量控制
	 */
	ERROR_FLOW_CONTROL_FAILED(300011, "API接口调用太频繁."),


	/**
	 * 内部业务错误
	 */
	ERROR_INTERNAL_ERROR(500, "内部业务逻辑错误."),


	/**
	 * token缺失或过期
	 */
	ERROR_INVALID_TOKEN(403, "缺少参数token或token过期"),

	/**
	 * 其他异常
	 */
	ERROR_OTHER_EXCEPTION(401, "其他异常"),
	;
	private int code;
	private String msg;

	ResponseCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	/**
	 * The setters change the single shared constant, so a change is seen by every later use of
	 * that code in the process.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}


}
