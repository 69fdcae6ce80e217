package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

/**
 * The interface {@code IParameter} have default implementation as a abstract class
 * declared as {@code AbstractParameter}
 * 
 * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter
 * 
 *
 */
public interface IParameter {

	/**
	 * Returns a new {@code AbstractParameter} which is clone of the current object
	 * 
	 * @return a new {@code AbstractParameter} which is clone of the current object
	 */
	public IParameter clone();

	/**
	 * Serializes the current object.
	 * 
	 * @param writeHelper the helper class {@code MessageV2BuilderHelper} used to write data
	 * @throws Exception
	 */
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception;

	/**
	 * De-serializes the current object.
	 * 
	 * @param readHelper the helper class {@code MessageV2ReaderHelper} used to read data
	 * @throws Exception
	 */
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception;

	/**
	 * Returns the parameter name.
	 * 
	 * @return the parameter name.
	 */
	public String getParamName();

	/**
	 * Sets parameter name.
	 * 
	 * @param paramName the parameter name.
	 */
	public void setParamName(String paramName);

	/**
	 * Returns the parameter value.
	 * 
	 * @return the parameter value.
	 */
	public Object getParamValue();

	/**
	 * Sets the parameter value.
	 * 
	 * @param paramValue the parameter value.
	 */
	public void setParamValue(Object paramValue);
}
