/*
 * Serializes values and strings in sequence into an in-memory byte buffer that becomes a MessageV2
 * body. Short, int and unsigned values go through IntUtil into a shared eight-byte scratch array,
 * while long, float and double use DataOutputStream's big-endian encoding. The order of write
 * calls is the body layout, and MessageV2ReaderHelper must read it back in that same order.
 */
package com.selmetix.mb.client.declare.v3;

import com.selmetix.mb.client.common.IntUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MessageV2BuilderHelper {
	private ByteArrayOutputStream bodyStream;
	private DataOutputStream dw;
	/**
	 * Scratch array reused by every integer write, so one helper must not be written from two
	 * threads at once.
	 */
	private byte[] b = new byte[8];

	public MessageV2BuilderHelper() {
		bodyStream = new ByteArrayOutputStream();
		dw = new DataOutputStream(bodyStream);
		b = new byte[8];
	}

	public byte[] getMsgBody() {
		return bodyStream.toByteArray();
	}

	/**
	 * Only pushes pending data into the buffer; bytes already written remain.
	 */
	public void clear() throws IOException {
		dw.flush();
	}

	public void writeArray(byte[] t, int len) throws IOException {
		dw.write(t, 0, len);
	}

	private void writeArray(byte[] t, int begin, int len) throws IOException {
		dw.write(t, begin, len);
	}

	public void writeByte(byte v) throws IOException {
		dw.writeByte(v);
	}

	public void writeBool(boolean v) throws IOException {
		byte bv = (byte) (v ? 1 : 0);
		writeByte(bv);
	}

	public void writeUByte(short v) throws IOException {
		dw.writeByte(v);
	}

	public void writeShort(short v) throws IOException {
		IntUtil.putShort(b, v, 0);
		writeArray(b, 2);
	}

	public void writeUShort(int v) throws IOException {
		IntUtil.putUShort(b, v, 0);
		writeArray(b, 2);
	}

	public void writeInt(int v) throws IOException {
		IntUtil.putInt(b, v, 0);
		writeArray(b, 4);
	}

	/**
	 * putLong fills all eight scratch bytes, and only the last four, starting at offset 4, are
	 * written, giving a four-byte field.
	 */
	public void writeUInt(long v) throws IOException {
		IntUtil.putLong(b, v, 0);
		writeArray(b, 4, 4);
	}

	public void writeLong(long v) throws IOException {
		dw.writeLong(v);
	}

	public void writeFloat(float v) throws IOException {
		dw.writeFloat(v);
	}

	public void writeDouble(double v) throws IOException {
		dw.writeDouble(v);
	}

	/**
	 * Writes a two-byte byte count, then the UTF-8 bytes; "héllo" encodes to 6 bytes, so 8 bytes
	 * are written in all.
	 */
	public void writeStr(String v) throws IOException {
		byte[] a = v.getBytes("UTF8");
		int len = a.length;
		this.writeUShort(len);
		this.writeArray(a, len);
	}

	/**
	 * Same layout as writeStr but with a four-byte length prefix.
	 */
	public void writeBigStr(String v) throws IOException {
		byte[] a = v.getBytes("UTF8");
		int len = a.length;
		this.writeUInt(len);
		this.writeArray(a, len);
	}

	public void writeVector(Vector<String> v) throws IOException {
		// The count is cast to short and written as two bytes, and each element follows as a
		// writeStr string.
		short len = (short) v.size();
		this.writeShort(len);
		for (String t : v) {
			this.writeStr(t);
		}
	}

	/**
	 * Hex-dumps the bytes written so far in the same two-digit format as MessageV2.printMsgInfo.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		byte[] msgBody = this.getMsgBody();

		short b;
		int i = 0;
		int bodyLen = msgBody.length;
		for (i = 0; i < bodyLen; i++) {
			b = msgBody[i];
			b = (short) (b & 0xFF);

			if (Integer.toHexString(b).length() < 2) {
				sb.append("0");
			}

			sb.append(Integer.toHexString(b).toUpperCase());
		}

		return sb.toString();
	}
}
