/*
 * Writes the value as a boolean after TypeConverter.valueAsBoolean converts it, and reads a
 * boolean back into the value. clone copies only the name, so the copy's value stays null until
 * deserialize sets it.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.util.TypeConverter;

/**
 * 该类负责Boolean值的描述，C#TestPackage 类中对应的成员实例如: 
 * public class TestPackage { 
 * <br>m1 = true; 
 * }
 */
public class BooleanParameter extends AbstractParameter {
	
	public BooleanParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		writeHelper.writeBool(TypeConverter.valueAsBoolean(getParamValue()));
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		Boolean v = null;
		v = readHelper.readBoolean();
		setParamValue(v);
	}
	
	@Override
	public IParameter clone() {
		return new BooleanParameter(paramName);
	}
	
}
