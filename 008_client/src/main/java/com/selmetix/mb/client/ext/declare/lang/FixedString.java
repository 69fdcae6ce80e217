package com.selmetix.mb.client.ext.declare.lang;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.io.IOException;
import java.io.Serializable;

/**
 * 该类负责成员固定长度值的描述，对应C#类型定义实例如下：
 * <p>
 * public class TestConsts {
 * <br>	public static final int FIXED_256 = 256;
 * <br>	public static final int FIXED_8 = 8;
 * }
 * <p>
 *  public class TestPackage {
 * <br>	public FixedString<FIXED_256> s1;
 * <br>	public FixedString<FIXED_8> s2;
 * }
 */
public class FixedString implements Serializable {
	
	protected String value;
	/**
	 * This class never checks value against size. Only writeFixedString applies a length, and it
	 * takes that length as an argument.
	 */
	protected int size;

	/**
	 * 构造函数
	 * @param size 值的最大长度
	 */
	public FixedString(int size) {
		this.size = size;
		value = "";
	}

	/**
	 * 构造函数
	 * @param size 值的最大长度
	 * @param value 值
	 */
	public FixedString(int size, String value) {
		this.size = size;
		this.value = value;
	}
	
	public int getSize() {
		return size;
	}

	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public static void writeFixedString(MessageV2BuilderHelper writeHelper,
			String value, int fixSize) throws IOException {
		// A non-positive size writes nothing, so the field takes up no bytes in the stream.
		// A null value is written as fixSize zero bytes.
		if (fixSize <= 0)
			return;

		// The new array is zero-filled, so shorter values are padded with zero bytes up to
		// fixSize.
		byte[] valueBuf = new byte[fixSize];
		byte[] methodBytes = null == value ? new byte[0] : value.getBytes("UTF-8");
		// Longer values are cut at fixSize bytes, not characters. The cut can fall inside a
		// multi-byte UTF-8 character.
		int len = methodBytes.length > fixSize ? fixSize : methodBytes.length;
		for (int i = 0; i < len; ++i) {
			valueBuf[i] = methodBytes[i];
		}
		writeHelper.writeArray(valueBuf, fixSize);
	}

	public static String readFixedString(MessageV2ReaderHelper readHelper,
			int fixedSize) throws IOException {
		
		byte[] data = new byte[fixedSize];
		readHelper.readArray(data, 0, fixedSize);
		String value = new String(data, "UTF-8");
		return value;
	}
}
