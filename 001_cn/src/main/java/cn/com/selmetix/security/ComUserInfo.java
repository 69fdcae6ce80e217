package cn.com.selmetix.security;

import lombok.Data;

import java.util.Date;

/**
 * 通联用户信息
 */
@Data
public class ComUserInfo extends SessionUserInfo {

    /**
     * 用户类型
     */
    private int userType;

    /**
     * 绑定服务器
     */
    private String bindServer;

    /**
     * 注册日期
     */
    private Date registerDate;

    /**
     * 用户状态
     */
    private int userStatus;

    /**
     * 登录次数
     */
    private int loginTimes;

    /**
     * 上次登录日期
     */
    private Date lastLoginDate;

    /**
     * 版本号
     */
    private String version;
}
