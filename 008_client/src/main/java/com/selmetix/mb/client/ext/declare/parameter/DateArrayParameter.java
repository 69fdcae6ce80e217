/*
 * Sends an array of short dates as a short count, followed by each entry cut or zero-padded to 8
 * UTF-8 bytes. isStr selects the value's type: false means Char8Date[] and true means String[],
 * and the wire layout is the same either way. deserialize replaces paramValue with a newly built
 * array. The static readers and writers can also be called on their own.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.Char8Date;
import com.selmetix.mb.client.ext.declare.lang.FixedString;

public class DateArrayParameter extends AbstractParameter {
	/**
	 * Must match on both ends, since it decides whether serialize casts paramValue to Char8Date[]
	 * or String[].
	 */
	private boolean isStr = false;
	
	public DateArrayParameter(String paramName) {
		super(paramName);
	}

	@Override
	public IParameter clone() {
		DateArrayParameter parameter = new DateArrayParameter(paramName);
		parameter.setStr(isStr);
		return parameter;
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		if(!isStr) {
			writeDateStringShortArray(writeHelper, (Char8Date[])paramValue);
		} else {
			writeStringArray(writeHelper,  (String[])paramValue);
		}
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		if(!isStr) {
			paramValue = readFixedStringShortArray(readHelper);
		} else {
			paramValue = readStringArray(readHelper);
		}

	}
	
	public static Char8Date[] readFixedStringShortArray(
			MessageV2ReaderHelper readHelper) throws Exception {
		// The count is read as a signed short, so a count written as -32768 makes the array
		// allocation throw.
		int count = readHelper.readShort();
		Char8Date[] data = new Char8Date[count];
		for (int i = 0; i < count; i++) {
			// Each entry is decoded from all 8 bytes, so zero padding stays in the text: a 6-byte
			// date comes back with two trailing NUL characters.
			data[i] = new Char8Date(FixedString.readFixedString(readHelper,
					Char8Date.FIXED_SIZE));
		}
		return data;
	}
	
	public static void writeDateStringShortArray(
			MessageV2BuilderHelper writeHelper, Char8Date[] data)
			throws Exception {
		// Null and empty arrays both write count 0, so a null array comes back as an empty one.
		// The count is cast to short, so 32768 entries would be written as -32768.
		if (null != data && data.length > 0) {
			writeHelper.writeShort((short) data.length);
			for (int i = 0; i < data.length; i++) {
				// A null element throws NullPointerException at getValue, before its bytes are
				// written.
				FixedString.writeFixedString(writeHelper,
						data[i].getValue(), Char8Date.FIXED_SIZE);
			}
		} else {
			writeHelper.writeShort((short) 0);
		}
	}

	public static String[] readStringArray(
			MessageV2ReaderHelper readHelper) throws Exception {
		int count = readHelper.readShort();
		String[] data = new String[count];
		for (int i = 0; i < count; i++) {
			// Same 8-byte fixed read as the Char8Date form, so padding zeros stay in each returned
			// string.
			data[i] = FixedString.readFixedString(readHelper,
					Char8Date.FIXED_SIZE);
		}
		return data;
	}
	
	public static void writeStringArray(
			MessageV2BuilderHelper writeHelper, String[] data)
			throws Exception {
		if (null != data && data.length > 0) {
			writeHelper.writeShort((short) data.length);
			for (int i = 0; i < data.length; i++) {
				// A null element is written as 8 zero bytes, and a longer string is cut to its
				// first 8 UTF-8 bytes.
				FixedString.writeFixedString(writeHelper,
						data[i], Char8Date.FIXED_SIZE);
			}
		} else {
			writeHelper.writeShort((short) 0);
		}
	}

	public boolean isStr() {
		return isStr;
	}

	public void setStr(boolean isStr) {
		this.isStr = isStr;
	}
}
