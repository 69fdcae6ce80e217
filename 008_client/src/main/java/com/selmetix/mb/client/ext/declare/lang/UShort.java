/*
 * Holds an unsigned 16-bit number in an int, read from two big-endian bytes. parse keeps both the
 * number and its own copy of the two bytes. The int constructor sets only the number and leaves
 * byteValue zero. putUShort writes into the caller's array and leaves both fields alone.
 */
package com.selmetix.mb.client.ext.declare.lang;

import java.io.Serializable;

public class UShort implements Serializable {
	
	private static final int LEN = 2;
	
	private int value;
	private byte[] byteValue = new byte[LEN];
	
	public UShort() {
		
	}
	
	public UShort(int value) {
		this.value = value;
	}
	
	public UShort(byte[] byteValue,int index) {
		parse(byteValue,index);
	}
	
	public void parse(byte[] byteValue,int index) {
		value = getUShort(byteValue,index);
		setByteValue(byteValue,index);
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Copies the number and both bytes into this object's own array rather than sharing the other
	 * array.
	 */
	public void clone(UShort ushort) {
		value = ushort.getValue();
		System.arraycopy(ushort.getByteValue(), 0, byteValue, 0, LEN);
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
	public int getUShort(byte[] b,int index) {
	    // The 0xff masks keep the bytes unsigned, so bytes FF FE give 65534, not a negative
	    // number.
	    return    (((int)b[index] & 0xff) << 8 |
	    		((int)b[index + 1] & 0xff) << 0);
	}
	
	/**
	 * from little to big
	 */
	public void putUShort(byte[] b, int x, int index) {
		// Only the low 16 bits of x are kept: 4660 (0x1234) writes 12 then 34.
		b[index + 0] = (byte) (x >> 8);
		b[index + 1] = (byte) (x >> 0);
	}
	
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
