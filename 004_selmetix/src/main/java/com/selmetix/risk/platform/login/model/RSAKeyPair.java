/*
 * Serializable Lombok bean of two key strings; the fixed serialVersionUID keeps stored copies
 * readable after compatible class changes.
 */
package com.selmetix.risk.platform.login.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * RSA key pair as Base64 strings; kept in Redis (JDK serialization) until the login that uses it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RSAKeyPair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String privateKey;
    private String publicKey;
}
