package com.selmetix.risk.platform.login.util;

/**
 *
 * 登陆后的第一步动作
 *
 */
public enum AfterLoginOperationEnum {

    /**
     * 重置密码
     */
    RESET_PASSWORD,
    /**
     * 绑定手机号
     */
    BIND_PHONE,
    /**
     * 默认
     */
    DEFAULT

}
