/*
 * Holds the extra routing header: a serial number plus source and destination socket handles and
 * user IDs. MessageV2 swaps the source and destination fields when it builds a reply. calcHeadCrc
 * produces a checksum over all five fields.
 */
package com.selmetix.mb.client.declare.v3;

import com.selmetix.mb.client.common.IntUtil;

public class SkyHeader {
	private int SerialNum = 0;
	
	// 源socket句柄
	private long SourceSocketHandle = 0;
	
	// 源用户ID
	private long SourceUserId = 0;
	
	// 目的socket句柄
	private long DestSocketHandle = 0;
	
	// 目的用户ID
	private long DestUserId = 0;

	public SkyHeader() {
		
	}
	
	/**
	 * Overwrites all five fields of the target with this header's values.
	 */
	public void copyTo(SkyHeader skyHeader) {
		skyHeader.SerialNum = this.SerialNum;
		skyHeader.SourceSocketHandle = this.SourceSocketHandle;
		skyHeader.SourceUserId = this.SourceUserId;
		skyHeader.DestSocketHandle = this.DestSocketHandle;
		skyHeader.DestUserId = this.DestUserId;
	}
	
	/**
	 * Masks each byte so that signed bytes count as 0..255; byte -1 adds 255.
	 */
	private int byteSum(byte[] tmp, int len) {
		int i = 0;
		int sumValue = 0;
		
		for (i = 0; i < len; i ++) {
			sumValue += (tmp[i] & 0xFF);
		}
		
		return sumValue;
	}
	
	/**
	 * Adds the unsigned bytes of the serial encoded as two bytes and of each other field encoded
	 * as four bytes. That is 18 bytes in all, so the result lies in 0..4590. The byte order
	 * IntUtil uses does not change the sum, so serial 1 with every other field 0 gives 1.
	 */
	public int calcHeadCrc() {
		int crc = 0;
		byte[] tmp = new byte[4];
		
		IntUtil.putUShort(tmp, this.SerialNum, 0);
		crc = this.byteSum(tmp, 2);
		
		IntUtil.putUInt(tmp, this.SourceSocketHandle, 0);
		crc += this.byteSum(tmp, 4);
		
		IntUtil.putUInt(tmp, this.SourceUserId, 0);
		crc += this.byteSum(tmp, 4);
		
		IntUtil.putUInt(tmp, this.DestSocketHandle, 0);
		crc += this.byteSum(tmp, 4);
		
		IntUtil.putUInt(tmp, this.DestUserId, 0);
		crc += this.byteSum(tmp, 4);
		
		return crc;
	}
	
	public int getSerialNum() {
		return SerialNum;
	}

	public void setSerialNum(int serialNum) {
		SerialNum = serialNum;
	}

	public long getSourceSocketHandle() {
		return SourceSocketHandle;
	}

	public void setSourceSocketHandle(long sourceSocketHandle) {
		SourceSocketHandle = sourceSocketHandle;
	}

	public long getSourceUserId() {
		return SourceUserId;
	}

	public void setSourceUserId(long sourceUserId) {
		SourceUserId = sourceUserId;
	}

	public long getDestSocketHandle() {
		return DestSocketHandle;
	}

	public void setDestSocketHandle(long destSocketHandle) {
		DestSocketHandle = destSocketHandle;
	}

	public long getDestUserId() {
		return DestUserId;
	}

	public void setDestUserId(long destUserId) {
		DestUserId = destUserId;
	}

}
