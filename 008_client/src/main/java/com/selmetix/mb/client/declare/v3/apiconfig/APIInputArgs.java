/*
 * Holds a function's input parameters in order, as repeated param elements.
 */
package com.selmetix.mb.client.declare.v3.apiconfig;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

public class APIInputArgs {
	@XmlElement
	public List<APIParam> param = new Vector<APIParam>();
}
