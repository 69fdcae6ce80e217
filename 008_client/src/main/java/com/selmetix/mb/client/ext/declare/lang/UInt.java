/*
 * Holds an unsigned 32-bit number in a long, read from four big-endian bytes. parse keeps both the
 * number and its own copy of those four bytes. Building from a long sets only the number and
 * leaves byteValue all zero. putUInt writes into the caller's array and changes neither field.
 */
package com.selmetix.mb.client.ext.declare.lang;

import java.io.Serializable;

public class UInt implements Serializable {
	
	private static final int LEN = 4;
	
	private long value;
	private byte[] byteValue = new byte[LEN];
	
	public UInt() {
		
	}
	
	public UInt(long value) {
		this.value = value;
	}
	
	public UInt(byte[] byteValue,int index) {
		parse(byteValue,index);
	}
	
	public void parse(byte[] byteValue,int index) {
		value = getUInt(byteValue,index);
		setByteValue(byteValue,index);
	}
	
	public long getValue() {
		return value;
	}
	
	/**
	 * Copies the other instance's number and bytes into this object's own array, so later changes
	 * to either array stay separate.
	 */
	public void clone(UInt uint) {
		value = uint.getValue();
		System.arraycopy(uint.getByteValue(), 0, byteValue, 0, LEN);
	}
	
	public byte[] getByteValue() {
		return byteValue;
	}
	
	private void setByteValue(byte[] byteValue,int index) {
		System.arraycopy(byteValue, index, this.byteValue, 0, LEN);
	}
	
	/**
	 * from big to little
	 */
	public long getUInt(byte[] b,int index) {
	    // Masking each byte with 0xff stops sign extension, so bytes FF FF FF FF give 4294967295,
	    // not -1. The array must reach index+3.
	    return    (((long)b[index + 0] & 0xff) << 24 |
	    		((long)b[index + 1] & 0xff) << 16 |
	    		((long)b[index + 2] & 0xff) << 8 |
	    		((long)b[index + 3] & 0xff) << 0);
	}
	
	/**
	 * from little to big
	 */
	public void putUInt(byte[] b, long x, int index) {
		// Writes the low 32 bits of x, most significant byte first: 305419896 (0x12345678) fills
		// the bytes 12 34 56 78.
		b[index + 0] = (byte)(x >> 24);
		b[index + 1] = (byte)(x >> 16);
		b[index + 2] = (byte)(x >> 8);
		b[index + 3] = (byte)(x >> 0);
	}
	
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
