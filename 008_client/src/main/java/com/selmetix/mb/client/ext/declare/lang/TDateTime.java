/*
 * Wraps a double date-time value exactly as given, with no conversion, and defaults to 0.
 */
package com.selmetix.mb.client.ext.declare.lang;

import java.io.Serializable;

public class TDateTime implements Serializable {
	private double value;
	
	public TDateTime() {
		value = 0;
	}
	
	public TDateTime(double dateTime) {
		value = dateTime;
	}
	
	public double getValue(){
		return value;
	}
}
