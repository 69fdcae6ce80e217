/*
 * Mutable holder for a packet serial number that callers can read and update; it starts at 0
 * unless a value is given.
 */
package com.selmetix.mb.client.declare.v3;

public class PacketSerialNo {
	private long serialNO = 0;
	
	public PacketSerialNo() {
		
	}
	
	public PacketSerialNo(long serialNO) {
		this.serialNO = serialNO;
	}
	
	public long getSerialNO() {
		return serialNO;
	}

	public void setSerialNO(long serialNO) {
		this.serialNO = serialNO;
	}

}
