package com.selmetix.mb.client.ext.declare.parameter;

import java.util.List;

/**
 * The interface {@code IParameters} have a default implementation as a class
 * declared as {@code SimpleParameters} which have a simple implementation of a list of
 * parameter objects.
 * 
 * @see com.selmetix.mb.client.ext.declare.parameter.SimpleParameters
 * 
 *
 */
public interface IParameters {

	/**
	 * Returns the byte array of serialized parameter objects.
	 * 
	 * @return the byte array of serialized parameter objects.
	 * @throws Exception
	 */
	byte[] serialize() throws Exception;

	/**
	 * deserializes the given byte array into parameter objects.
	 * 
	 * @param data the byte array which needs to be deserialized.
	 * @throws Exception
	 */
	void deserialize(byte[] data) throws Exception;

	/**
	 * Returns the list of parameter objects.
	 * 
	 * @return the list of parameter objects.
	 */
	List<IParameter> getParameters();

	/**
	 * Returns a clone to the current object.
	 * 
	 * @return a clone to the current object.
	 */
	IParameters clone();
}
