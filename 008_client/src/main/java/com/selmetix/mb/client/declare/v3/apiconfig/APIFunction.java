/*
 * Describes one callable command: its name, the appClass and commandId pair used on the bus, and
 * input and output parameter lists, which start empty rather than null.
 */
package com.selmetix.mb.client.declare.v3.apiconfig;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class APIFunction {
	
	@XmlAttribute
	public String functionName;
	
	@XmlAttribute
	public int appClass;
	
	@XmlAttribute
	public int commandId;
	
	@XmlElement
	public APIInputArgs inputArgs = new APIInputArgs();
	
	@XmlElement
	public APIOutputArgs outputArgs = new APIOutputArgs();
}
