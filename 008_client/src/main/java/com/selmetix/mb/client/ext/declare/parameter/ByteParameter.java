/*
 * Writes the value as one byte after TypeConverter.valueAsByte converts it, and reads one byte
 * back as a Byte. clone copies only the name, leaving the new parameter without a value.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.util.TypeConverter;

/**
 * 该类负责Byte值的描述，C#TestPackage 类中对应的成员实例如： public class TestPackage { 
 * <br>	public byte m1; 
 * }
 */
public class ByteParameter extends AbstractParameter {

	public ByteParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		writeHelper.writeByte(TypeConverter.valueAsByte(getParamValue()));
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		Byte v = null;
		v = readHelper.readByte();
		setParamValue(v);
	}
	
	@Override
	public IParameter clone() {
		return new ByteParameter(paramName);
	}
}
