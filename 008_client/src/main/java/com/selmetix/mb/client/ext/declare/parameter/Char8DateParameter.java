/*
 * Writes one short date as 8 fixed bytes through FixedString.writeFixedString, and on read stores
 * the string that readHelper.readStr returns.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.Char8Date;
import com.selmetix.mb.client.ext.declare.lang.FixedString;

import java.io.IOException;

/**
 * 专指短日期（类型长度8位，字符串格式yyyymmdd）。 
 */
public class Char8DateParameter extends AbstractParameter {

	public Char8DateParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws IOException {
		// String.valueOf turns a null value into the text "null". writeFixedString then cuts or
		// zero-pads the UTF-8 bytes to exactly 8.
		FixedString.writeFixedString(writeHelper, 
				String.valueOf(getParamValue()), Char8Date.FIXED_SIZE);
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws IOException {
		// The Char8Date is only passed through, so the stored value is the String that readStr
		// returned, not a Char8Date.
		setParamValue(new Char8Date(readHelper.readStr()).getValue());
	}

	@Override
	public IParameter clone() {
		return new Char8DateParameter(paramName);
	}
}
