package com.selmetix.risk.platform.login.model;

/**
 * Answer of VisaService.findMatchAccount.
 */
public class FindMatchAccountResponse extends AccountResponseBase {
}
