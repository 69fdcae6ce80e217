/*
 * Both helpers reduce input to a commons-codec MD5 digest; passwords are encoded as UTF-8 first,
 * so stored values depend on that charset.
 */
package com.selmetix.risk.platform.common.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class Md5Util {

    /**
     * The stored form of a password.
     */
    public static String getSavePWD(String pwd) {
        // A null pwd throws NullPointerException.
        return DigestUtils.md5Hex(pwd.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The digest of a file's (or any content's) bytes.
     */
    public static String getFileMD5(byte[] bytes) {
        return DigestUtils.md5Hex(bytes);
    }
}
