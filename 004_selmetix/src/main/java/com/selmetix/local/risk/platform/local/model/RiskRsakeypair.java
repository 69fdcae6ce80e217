/*
 * Serializable Lombok bean pairing a lookup key with its stored RSA key text. Equality and hashing
 * use both fields.
 */
package com.selmetix.local.risk.platform.local.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A stored RSA key pair by key, a row of risk_rsaKeyPair.
 */
@Data
public class RiskRsakeypair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String rsaKey;
}
