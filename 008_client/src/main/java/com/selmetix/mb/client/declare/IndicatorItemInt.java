/*
 * Encodes one numeric indicator as a single-value indicator block, writing the number as its
 * decimal text.
 */
package com.selmetix.mb.client.declare;

import java.util.List;
import java.util.Vector;

class IndicatorItemInt {
	private short indicatorId;
	private long indicatorValue;
	private IndicatorItemList itemList;

	IndicatorItemInt(short indicatorId, long indicatorValue) {
		this.indicatorId = indicatorId;
		this.indicatorValue = indicatorValue;

		// For example, 42 becomes the one string "42", which is then encoded in the given charset.
		List<String> valueNode = new Vector<String>();
		valueNode.add(String.valueOf(this.indicatorValue));

		itemList = new IndicatorItemList(this.indicatorId, valueNode);

	}

	public byte[] getBytes(final String charsetName) {
		return itemList.getBytes(charsetName);
	}
}
