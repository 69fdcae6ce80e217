package com.selmetix.risk.platform.login.model;

/**
 * Answer of the account operations of VisaService (password reset).
 */
public class AccountResponseBase {
}
