/*
 * Wraps one string as a single-value indicator block, so it is encoded exactly like a one-element
 * list.
 */
package com.selmetix.mb.client.declare;

import java.util.List;
import java.util.Vector;

class IndicatorItemString {
	private short indicatorId;
	private String indicatorValue;
	private IndicatorItemList itemList;

	IndicatorItemString(short indicatorId, String indicatorValue) {
		this.indicatorId = indicatorId;
		this.indicatorValue = indicatorValue;

		List<String> valueNode = new Vector<String>();
		valueNode.add(this.indicatorValue);

		itemList = new IndicatorItemList(this.indicatorId, valueNode);
	}

	/**
	 * Each call encodes the value again; no bytes are cached.
	 */
	public byte[] getBytes(final String charsetName) {
		return itemList.getBytes(charsetName);
	}

}
