/*
 * Encodes an indicator id with a list of strings. The layout is a 2-byte id, a 2-byte value count,
 * then each value as a 2-byte byte length followed by its bytes in the given charset.
 */
package com.selmetix.mb.client.declare;

import com.selmetix.mb.client.common.IntUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

class IndicatorItemList {
	private short indicatorId;
	private List<String> indicatorValues;

	IndicatorItemList(short indicatorId, List<String> indicatorValues) {
		this.indicatorId = indicatorId;
		this.indicatorValues = indicatorValues;
	}

	// 按每字符最多3字节估算缓冲区大小
	private int calcBytesLenth() {
		// Example: the values "ab" and "中" give a 17-byte buffer, which is 4 + (2*3+2) + (1*3+2).
		// In UTF-8 they fill only 13 bytes.
		int len = 4;

		for (String value : indicatorValues) {
			len += value.length() * 3;
			len += 2;
		}
		return len;
	}

	public byte[] getBytes(final String charsetName) {

		byte[] temp;
		byte[] result = new byte[calcBytesLenth()];

		short tempLen, realLen = 0;

		IntUtil.putShort(result, indicatorId, realLen);
		realLen += 2;

		IntUtil.putShort(result, (short) indicatorValues.size(), realLen);
		realLen += 2;

		for (String value : indicatorValues) {
			try {
				temp = value.getBytes(charsetName);
				tempLen = (short) temp.length;

				IntUtil.putShort(result, tempLen, realLen);
				realLen += 2;
				System.arraycopy(temp, 0, result, realLen, temp.length);
				realLen += temp.length;
			} catch (UnsupportedEncodingException e) {
			}
		}
		// Trims the estimated buffer to the bytes actually written. An empty list yields just the
		// 4 header bytes: the id and a count of 0.
		byte[] realBytes = new byte[realLen];
		System.arraycopy(result, 0, realBytes, 0, realLen);

		return realBytes;
	}

}
