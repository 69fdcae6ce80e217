/*
 * Holds one field ID with an ordered list of string values; each constructor narrows the int ID to
 * a short and copies the given value or values into a fresh Vector owned by this object.
 */
package com.selmetix.mb.client.declare.v3;

import java.util.Vector;

public class BFieldDeclare {
	// 字段ID
	private short indicatorID;
	
	// 指标代码列表，每个指标代码表示一个字符串
	private Vector<String> indicatorValues;
	
	// 初始化
	public BFieldDeclare(int fieldID, String value) {
		// The cast keeps only the low 16 bits, so a field ID of 70000 becomes 4464.
		this.indicatorID = (short)fieldID;
		this.indicatorValues = new Vector<String>();
		this.indicatorValues.add(value);
	}
	
	public BFieldDeclare(int fieldID, Vector<String> values) {
		this.indicatorID = (short)fieldID;
		this.indicatorValues = new Vector<String>();
		this.indicatorValues.addAll(values);
	}

	public BFieldDeclare(int fieldID, String[] values) {
		this.indicatorID = (short)fieldID;
		this.indicatorValues = new Vector<String>();
		
		for (String v : values) {
			this.indicatorValues.add(v);
		}
	}
	
	public short getIndicatorID() {
		return indicatorID;
	}

	public void setIndicatorID(short indicatorID) {
		this.indicatorID = indicatorID;
	}

	/**
	 * Returns the internal Vector itself, so a caller's changes alter this declaration.
	 */
	public Vector<String> getIndicatorValues() {
		return indicatorValues;
	}
}
