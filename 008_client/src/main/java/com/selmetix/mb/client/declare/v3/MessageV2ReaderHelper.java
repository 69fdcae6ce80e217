/*
 * Reads a MessageV2 body in the order MessageV2BuilderHelper wrote it, moving forward through an
 * in-memory stream. Short, int and unsigned-int reads decode through IntUtil from a scratch array,
 * while the other numeric reads use DataInputStream directly. Any read past the end raises an
 * IOException.
 */
package com.selmetix.mb.client.declare.v3;

import com.selmetix.mb.client.common.IntUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public class MessageV2ReaderHelper {
	private DataInputStream dr;
	private ByteArrayInputStream dataStream;
	private byte[] b;

	/**
	 * Both constructors call this after dataStream is set, because the data stream wraps it.
	 */
	private void init() {
		this.dr = new DataInputStream(dataStream);
		this.b = new byte[8];
	}

	public MessageV2ReaderHelper(byte[] msgBody) {
		dataStream = new ByteArrayInputStream(msgBody);
		this.init();
	}

	public MessageV2ReaderHelper(MessageV2 v2Msg) {
		byte[] t = v2Msg.getMsgBody();
		dataStream = new ByteArrayInputStream(t);
		this.init();
	}

	public void readArray(byte[] b, int len) throws IOException {
		this.readArray(b, 0, len);
	}

	/**
	 * readFully either fills all len bytes or throws EOFException, so a short body never yields a
	 * partial value.
	 */
	public void readArray(byte[] b, int begin, int len) throws IOException {
		this.dr.readFully(b, begin, len);
	}

	/**
	 * True once every body byte has been consumed.
	 */
	public boolean isEnd() {
		return dataStream.available() <= 0;
	}

	public byte readByte() throws IOException {
		return this.dr.readByte();
	}

	/**
	 * Only a byte of exactly 1 counts as true; a byte of 2 reads as false.
	 */
	public boolean readBoolean() throws IOException {
		byte b = this.readByte();
		return b == 1;
	}

	public short readUByte() throws IOException {
		return (short) this.dr.readUnsignedByte();
	}

	public short readShort() throws IOException {
		this.readArray(b, 2);
		return IntUtil.getShort(b, 0);
	}

	/**
	 * Reads two bytes as an unsigned big-endian value in 0..65535 through DataInputStream.
	 */
	public int readUShort() throws IOException {
		return this.dr.readUnsignedShort();
	}

	public int readInt() throws IOException {
		this.readArray(b, 4);
		return IntUtil.getInt(b, 0);
	}

	public long readUInt() throws IOException {
		this.readArray(b, 4);
		return IntUtil.getUInt(b, 0);
	}

	public long readLong() throws IOException {
		return this.dr.readLong();
	}

	public double readDouble() throws IOException {
		return this.dr.readDouble();
	}

	public float readFloat() throws IOException {
		return this.dr.readFloat();
	}

	/**
	 * A length of zero yields an empty string; a length greater than what remains makes readArray
	 * throw EOFException.
	 */
	public String readStr() throws IOException {
		int len = this.readUShort();
		byte[] t = new byte[len];
		this.readArray(t, len);

		return new String(t, "UTF8");
	}

	/**
	 * The length is checked before allocation, so a negative or oversized prefix, such as 100 with
	 * 10 bytes left, raises EOFException instead of creating the array.
	 */
	public String readBigStr() throws IOException {
		int len = this.readInt();
		if (len < 0 || len > dataStream.available()) {
			throw new EOFException("string length " + len + " exceeds remaining message data");
		}
		byte[] t = new byte[len];
		this.readArray(t, len);

		return new String(t, "UTF8");
	}

	public Vector<String> readVector() throws IOException {
		Vector<String> v = new Vector<String>();
		// A zero or negative count returns an empty Vector.
		short size = this.readShort();

		for (int i = 0; i < size; i++) {
			v.add(this.readStr());
		}

		return v;
	}

}
