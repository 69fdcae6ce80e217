/*
 * Declares one parameter by name and a type binding string such as System.Int32, with an optional
 * fixed size.
 */
package com.selmetix.mb.client.declare.v3.apiconfig;

import javax.xml.bind.annotation.XmlAttribute;

public class APIParam {
	@XmlAttribute
	public String name;
	
	@XmlAttribute
	public String bindingID;
	
	@XmlAttribute
	public int fixedSize;
	
	/**
	 * JAXB needs a no-argument constructor to create instances while unmarshalling.
	 */
	protected APIParam(){}
	
	public APIParam(String paramName, String paramBindID,int fixedSize)
	{
		this.name = paramName;
		this.bindingID = paramBindID;
		this.fixedSize = fixedSize;
	}	
	
	/**
	 * Shorthand for a parameter without a fixed size, leaving fixedSize at 0.
	 */
	public APIParam(String paramName, String paramBindID)
	{
		this.name = paramName;
		this.bindingID = paramBindID;
		this.fixedSize = 0;
	}
}
