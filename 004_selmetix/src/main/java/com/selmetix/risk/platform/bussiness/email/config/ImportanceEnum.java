/*
 * Pairs each riskLevel choice number with its stored importance code, found by a linear scan in
 * getCodeByValue; a lower choice number means higher importance.
 */
package com.selmetix.risk.platform.bussiness.email.config;

/**
 * The "riskLevel" choice of a news module and the importance code of the news tables.
 */
public enum ImportanceEnum {
    HIGH(1, "7013000001"),
    MEDIUM(2, "7013000002"),
    LOW(3, "7013000003");

    private final int value;
    private final String code;

    ImportanceEnum(int value, String code) {
        this.value = value;
        this.code = code;
    }

    /**
     * The importance code of a choice; null for null or an unknown choice.
     */
    public static String getCodeByValue(Integer value) {
        for (ImportanceEnum item : values()) {
            // value is checked for null before == unboxes it, which would otherwise throw. For
            // example, 1 returns HIGH's code and 0 returns null.
            if (value != null && item.value == value) {
                return item.code;
            }
        }
        return null;
    }
}
