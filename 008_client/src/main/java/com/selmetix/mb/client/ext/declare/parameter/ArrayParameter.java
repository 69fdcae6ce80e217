package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

/**
 * 该类负责数组类型成员的描述，对应C#类型定义实例如: 
 * <p>
 * public class TestStruct { 
 *  <br>	double f1;
 * <br>	public short f2; 
 * }
 * <p>
 * public class TestArrStruct { 
 * <br>	public TestStruct[] arr1;
 * }
 */
public class ArrayParameter extends AbstractParameter {
	
	/**
	 * This is the element template, cloned once per element during deserialize. It must be set
	 * before reading.
	 */
	private IParameter param;
	private int fixedSize;

	public ArrayParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		// A null value has length 0. With no fixed size, only a count of 0 is written.
		IParameter[] params = (IParameter[]) getParamValue();
		int count = 0;
		
		// With a fixed size, no count is written and only the first fixedSize elements go out. For
		// example, fixedSize 3 with 5 elements writes three elements and no count. Fewer elements
		// than fixedSize can't be written in that form, which the reader expects, and are refused.
		if(fixedSize > 0) {
			if (fixedSize > length()) {
				throw new Exception(paramName + " holds " + length() + " elements, fewer than its fixed size " + fixedSize);
			}
			count = fixedSize;
		}else {
			count = length();
			writeHelper.writeUShort(count);
		}

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				IParameter p= (IParameter) params[i];
				p.serialize(writeHelper);
			}
		}
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		int count = 0;
		// A fixed size means no count prefix is expected.
		if(fixedSize > 0){
			count = fixedSize;
		}else{
			count = readHelper.readUShort();
		}
		IParameter[] params = new IParameter[count];
		for (int i = 0; i < count; i++) {
			IParameter vParam = param.clone();
			vParam.deserialize(readHelper);
			params[i] = vParam;
		}
		setParamValue(params);
	}

	public IParameter getParam() {
		return param;
	}

	public void setParam(IParameter param) {
		this.param = param;
	}

	public void setFixedSize(int fixedSize) {
		this.fixedSize = fixedSize;
	}

	public int getFixedSize() {
		return fixedSize;
	}
	
	public int length() {
		if (getParamValue() == null)
			return 0;

		return ((IParameter[]) getParamValue()).length;
	}

	/**
	 * The copy shares the same template object and carries no element values.
	 */
	@Override
	public IParameter clone() {
		ArrayParameter acp = new ArrayParameter(paramName);
		acp.setParam(param);
		acp.setFixedSize(fixedSize);
		return acp;
	}
}
