/*
 * Carries one string through writeStr and readStr, and clone copies only the name.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

/**
 * parameter of <code>String</code> type.
 * 
 *
 */
public class StringParameter extends AbstractParameter {

	public StringParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		// String.valueOf turns any value into text. An Integer 5 goes out as "5" and null as
		// "null", and both read back as a String.
		writeHelper.writeStr(String.valueOf(this.paramValue));
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		this.paramValue = readHelper.readStr();
	}

	@Override
	public IParameter clone() {
		return new StringParameter(this.paramName);
	}

}
