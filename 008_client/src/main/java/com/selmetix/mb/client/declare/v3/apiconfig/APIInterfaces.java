/*
 * Holds the function declarations found under interfaces, and can fill the list with a sample
 * declaration.
 */
package com.selmetix.mb.client.declare.v3.apiconfig;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

public class APIInterfaces {
	@XmlElement
	public List<APIFunction> function = new Vector<APIFunction>();
	
	public void addDemoDef()
	{
		// The first entry is a default-constructed function with a null name, zero ids and empty
		// parameter lists.
		function.add(new APIFunction());
		
		APIFunction fun1 = new APIFunction();
		fun1.appClass = 1900;
		fun1.commandId = 200;
		fun1.functionName = "syncTest";
		// These inputs follow the order Expo4Demo writes request bodies: two strings, then the
		// total count and the sequence number.
		fun1.inputArgs.param.add(new APIParam("sessionID","System.String"));
		fun1.inputArgs.param.add(new APIParam("ipAddr","System.String"));
		fun1.inputArgs.param.add(new APIParam("count","System.Int32"));
		fun1.inputArgs.param.add(new APIParam("no","System.Int32"));
		fun1.outputArgs.param.add(new APIParam("ok","System.String"));
		fun1.outputArgs.param.add(new APIParam("no","System.Int32"));
		function.add(fun1);
		
	}
}
