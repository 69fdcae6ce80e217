/*
 * Base for named message parameters. It stores the name and the current value and leaves writing,
 * reading and copying to subclasses. Subclasses read the value through getParamValue when
 * serializing, and store what they read through setParamValue or the field directly.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

public abstract class AbstractParameter implements IParameter {
	protected String paramName;
	protected Object paramValue;

	public AbstractParameter(String paramName) {
		this.paramName = paramName;
	}

	@Override
	public abstract void serialize(MessageV2BuilderHelper writeHelper)
			throws Exception;

	@Override
	public abstract void deserialize(MessageV2ReaderHelper readHelper)
			throws Exception;
	
	@Override
	public abstract IParameter clone();
	
	@Override
	public String getParamName() {
		return paramName;
	}
	
	@Override
	public void setParamName(String name) {
		paramName = name;
	}

	@Override
	public Object getParamValue() {
		return paramValue;
	}

	@Override
	public void setParamValue(Object value) {
		paramValue = value;
	}
}
