/*
 * Lombok body bean; timestamp is a boxed Long, so a missing value binds as null.
 */
package com.selmetix.risk.platform.login.model;

import lombok.Data;

/**
 * Body of /login/checkLogin: RSA-encrypted data, the public key it was encrypted with, the
 * timestamp and the HmacSHA1 sign.
 */
@Data
public class CheckLoginRequest {
    private String data;
    private String publicKey;
    private String sign;
    private Long timestamp;
}
