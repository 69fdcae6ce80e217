/*
 * Null-tolerant blank check; trim treats only characters up to U+0020 as whitespace.
 */
package com.selmetix.risk.platform.common.utils;

/**
 * String checks.
 */
public class StringUtility {

    /**
     * True for null, "" and whitespace-only text.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
