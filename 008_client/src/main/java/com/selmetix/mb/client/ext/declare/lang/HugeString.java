/*
 * Serializable holder of one string; getValue and toString both return it exactly as given, null
 * included.
 */
package com.selmetix.mb.client.ext.declare.lang;

import java.io.Serializable;

/**
 * A string of unbounded length (bus type Wind.Comm.HugeString).
 */
public class HugeString implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	public HugeString(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
