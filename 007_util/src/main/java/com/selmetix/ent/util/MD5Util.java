/*
 * Hashes UTF-8 text with Guava's MD5 and keeps the middle 16 of its 32 lowercase hex characters.
 */
package com.selmetix.ent.util;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

/**
 * MD5摘要
 */
public class MD5Util {

	/**
	 * 16位MD5：32位小写十六进制结果的第9到24位
	 */
	public static String encrypt16(String text) {
		return Hashing.md5().hashString(text, StandardCharsets.UTF_8).toString().substring(8, 24);
	}
}
