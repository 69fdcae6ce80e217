/*
 * Writes the value as a single byte and reads a byte back as a char. clone copies only the name,
 * so the copy has no value yet.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.util.TypeConverter;

/**
 * 该类负责Char值的描述，C#TestPackage 类中对应的成员实例如: 
 * public class TestPackage { 
 * <br>	public char c1; 
 * }
 */
public class CharParameter extends AbstractParameter {
	
	public CharParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		// The cast keeps only the low 8 bits, so characters above 255 lose their high byte.
		writeHelper.writeByte((byte) TypeConverter.valueAsChar(getParamValue()));
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		// A negative byte sign-extends: byte -1 becomes char 0xFFFF, not 0xFF, while 'A' (65)
		// round-trips unchanged.
		setParamValue((char) readHelper.readByte());
	}
	
	@Override
	public IParameter clone() {
		return new CharParameter(paramName);
	}
}
