/*
 * A Lombok @Data cell; isWarning is a String, so the flag is compared as the text "1", not as a
 * boolean.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import lombok.Data;

/**
 * One calculated cell of a financial warning answer: its value and whether it triggers the
 * warning (isWarning "1").
 */
@Data
public class WarningRoleResult {
    private String value;
    private String isWarning;
}
