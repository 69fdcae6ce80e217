/*
 * Serializable bean with a user's id, login name, email, phone, password and bind type. Lombok's
 * @Data generates its accessors, equals, hashCode and toString.
 */
package cn.com.selmetix.security;

import lombok.Data;

import java.io.Serializable;

/**
 * 认证用户信息，字段顺序即传输顺序
 */
@Data
public class AuthUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int userID;
    private String loginName;
    private String userEmail;
    private String userPhone;
    private String userPass;
    private int bindType;
}
