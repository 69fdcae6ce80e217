/*
 * Writes one short date as 8 fixed UTF-8 bytes, taken from a Char8Date or, when isStr is true,
 * from any value turned into text. Reading takes the same 8 bytes and stores either a Char8Date
 * holding them or the raw string, following the same flag. clone keeps the flag so that copies use
 * the same form.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.Char8Date;
import com.selmetix.mb.client.ext.declare.lang.FixedString;

/**
 * 专指短日期。 
 */
public class DateParameter extends AbstractParameter {
	private boolean isStr = false;
	
	public DateParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		// In the Char8Date form a null value throws NullPointerException. In the string form it is
		// written as the letters "null".
		String value = (isStr)? String.valueOf(getParamValue()): ((Char8Date)getParamValue()).getValue();
		FixedString.writeFixedString(writeHelper,value, Char8Date.FIXED_SIZE);
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		// The 8 bytes are kept as read, so zero padding from a shorter date stays in the string.
		String readValue = FixedString.readFixedString(readHelper, Char8Date.FIXED_SIZE);
		if(!isStr) {
			// Using the no-argument constructor and then setValue stores the text without any
			// length check or date parsing.
			setParamValue(new Char8Date());
			((FixedString)getParamValue()).setValue(readValue);
		} else {
			setParamValue(readValue);
		}
	}

	@Override
	public IParameter clone() {
		DateParameter newDateParam = new DateParameter(paramName);
		newDateParam.setStr(isStr);
		return newDateParam;
	}

	public boolean isStr() {
		return isStr;
	}

	public void setStr(boolean isStr) {
		this.isStr = isStr;
	}
}
