/*
 * Serializable Lombok bean pairing an account name with its password string. Equality compares
 * both fields.
 */
package com.selmetix.local.risk.platform.local.model;

import java.io.Serializable;

import lombok.Data;

/**
 * An account and its password, a row of risk_account.
 */
@Data
public class RiskAccount implements Serializable {
    private static final long serialVersionUID = 1L;
    private String account;
    private String passWord;
}
