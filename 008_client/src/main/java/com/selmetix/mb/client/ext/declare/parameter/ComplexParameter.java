/*
 * Describes a composite value as an ordered list of child parameters kept in paramValue, and
 * writes or reads the children one after another in list order. When the value is flagged as a
 * class and not a struct, a presence byte comes before the children: 0 for null and 0xFF
 * otherwise. clone copies both flags and clones every child, so the copy is a fresh template with
 * the same layout.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类负责复合类型值的描述，通常代表一种自定义的Class或者Struct，C#TestPackage
 * 类中对应的成员实例如： 
 * public class TestKits { 
 * <br>	public int a1; 
 * <br>	public string a2; 
 * <br>}
 * <p>
 * 实例2 
 * public class TestKits1 {
 * <br>	public bool b1;
 * }
 * <p>
 * public class TestPacket3 {
 * <br>	public TestKits f1; 
 * <br>	public TestKits1[] f2; 
 * }
 */
public class ComplexParameter extends AbstractParameter {
	
	/**
	 * Only a class that is not a struct carries the presence byte. isStruct has no effect when
	 * isClass is false.
	 */
	private boolean isClass;
	private boolean isStruct = false;

	public ComplexParameter(String paramName) {
		super(paramName);
		// The child list lives in paramValue, so setParamValue replaces the children, and after
		// setParamValue(null) getParams returns null.
		paramValue = new ArrayList<IParameter>();
	}
	
	@Override
	public IParameter clone() {
		ComplexParameter cp =  new ComplexParameter(paramName);
		cp.setClass(isClass);
		cp.setStruct(isStruct);
		for (IParameter p : getParams()) {
			cp.getParams().add(p.clone());
		}
		return cp;
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		if (isClass) {
			// A null value here means the child list was removed, and only a single 0 byte is
			// written.
			if (getParamValue() == null) {
				writeHelper.writeByte((byte) 0);
			} else {
				if(!isStruct) {
					writeHelper.writeByte((byte) 0xFF);
				} 
				for (IParameter parameter : getParams()) {
					parameter.serialize(writeHelper);
				}
			}
		} else {
			for (IParameter parameter : getParams()) {
				parameter.serialize(writeHelper);
			}
		}		
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		if (isClass) {
			if(!isStruct) {
				// Any nonzero byte counts as present. On 0 the child list is dropped, so later
				// getParams calls on this object return null.
				if (readHelper.readByte() == 0) {
					setParamValue(null);
					return;
				}
			}
			// The children must match the writer's children in number, type and order, because
			// nothing in the stream marks where one ends.
			for (IParameter parameter : getParams()) {
				parameter.deserialize(readHelper);
			}
		} else {
			for (IParameter parameter : getParams()) {
				parameter.deserialize(readHelper);
			}
		}
	}

	public boolean isClass() {
		return isClass;
	}

	public void setClass(boolean isClass) {
		this.isClass = isClass;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<IParameter> getParams() {
		return (List) paramValue;
	}

	public boolean isStruct() {
		return isStruct;
	}

	public void setStruct(boolean isStruct) {
		this.isStruct = isStruct;
	}
	
}
