/*
 * Static helpers that write and read 2, 4 and 8 byte integers at an offset. None of them check
 * bounds, so an array too short for the offset throws ArrayIndexOutOfBoundsException.
 */
package com.selmetix.mb.client.common;

/**
 * Big-endian (network order) reads and writes of integers in byte arrays.
 */
public class IntUtil {

	public static void putShort(byte[] b, short v, int off) {
		b[off] = (byte) (v >> 8);
		b[off + 1] = (byte) v;
	}

	public static void putUShort(byte[] b, int v, int off) {
		// Values above 32767 survive the cast: 65535 becomes short -1 and is written as FF FF.
		putShort(b, (short) v, off);
	}

	public static void putInt(byte[] b, int v, int off) {
		for (int i = 0; i < 4; i++) {
			b[off + i] = (byte) (v >> (24 - 8 * i));
		}
	}

	public static void putUInt(byte[] b, long v, int off) {
		putInt(b, (int) v, off);
	}

	public static void putLong(byte[] b, long v, int off) {
		for (int i = 0; i < 8; i++) {
			b[off + i] = (byte) (v >> (56 - 8 * i));
		}
	}

	public static short getShort(byte[] b, int off) {
		return (short) (((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF));
	}

	public static int getInt(byte[] b, int off) {
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	public static long getUInt(byte[] b, int off) {
		// Masking undoes the sign: bytes FF FF FF FF read as -1 from getInt and as 4294967295
		// here.
		return getInt(b, off) & 0xFFFFFFFFL;
	}
}
