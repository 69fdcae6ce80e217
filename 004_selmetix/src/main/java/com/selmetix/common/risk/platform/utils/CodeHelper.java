/*
 * Builds comma-separated literal lists for pasting into MySQL text, such as an IN clause. String
 * inputs pass through quote, which wraps each value in single quotes and escapes it, while
 * integers are written bare.
 */
package com.selmetix.common.risk.platform.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class CodeHelper {

    /**
     * An empty or null list yields '' so a clause like IN ('') stays valid SQL. Note that the Set
     * overload returns an empty string instead.
     */
    public static String joinByMysqlString(List<String> windcodes) {
        return windcodes != null && windcodes.size() != 0 ? windcodes.stream().map((s) -> {
            return quote(s);
        }).collect(Collectors.joining(",")) : "''";
    }
    public static String joinByMysqlString(String[] windcodes) {
        return windcodes != null && windcodes.length != 0 ? Arrays.asList(windcodes).stream().map((s) -> {
            return quote(s);
        }).collect(Collectors.joining(",")) : "''";
    }

    /**
     * Integers need no quoting, so [1, 2] becomes 1,2, and an empty or null list becomes "".
     */
    public static String joinByMysqlInt(List<Integer> array) {
        return array != null && array.size() != 0 ? String.join(",", array.stream().map((s) -> {
            return String.valueOf(s);
        }).collect(Collectors.toList())) : "";
    }

    public static String joinByMysqlString(Set<String> array) {
        return array != null && array.size() != 0 ? String.join(",", array.stream().map((s) -> {
            return quote(s);
        }).collect(Collectors.toList())) : "";
    }

    // 加单引号并转义反斜杠和单引号，防止拼接SQL时注入
    private static String quote(String s) {
        // Backslashes are doubled before quotes are doubled, so O'Brien becomes 'O''Brien' and a\b
        // becomes 'a\\b'. Doing it in the other order would not add backslashes, but the order is
        // needed so that the inserted quotes are not touched. A null element turns into 'null'
        // through String.valueOf.
        return "'" + String.valueOf(s).replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
