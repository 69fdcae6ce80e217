/*
 * Writes the value as a double after TypeConverter.valueAsDouble converts it, and reads a double
 * back as the value. clone copies only the name, so each copy starts empty until it is
 * deserialized.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.util.TypeConverter;

/**
 * 该类负责Double值的描述，C#TestPackage 类中对应的成员实例如: 
 * public class TestPackage { 
 * <br>	m1 = double; 
 * }
 */
public class DoubleParameter extends AbstractParameter {
	
	public DoubleParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		writeHelper.writeDouble(TypeConverter.valueAsDouble(getParamValue()));
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		setParamValue(readHelper.readDouble());
	}
	
	@Override
	public IParameter clone() {
		return new DoubleParameter(paramName);
	}
}
