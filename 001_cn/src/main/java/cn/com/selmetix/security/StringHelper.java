/*
 * Null-or-empty check. Whitespace such as " " counts as non-empty, unlike the trimming isBlank in
 * the HTTP module.
 */
package cn.com.selmetix.security;

public class StringHelper {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
