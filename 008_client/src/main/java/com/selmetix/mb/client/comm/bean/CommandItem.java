/*
 * Pairs a command header with its raw body bytes.
 */
package com.selmetix.mb.client.comm.bean;

public class CommandItem {
	private CommandHeader header;
	private byte[] bodyData;

	/**
	 * Stores both references as given, without copying.
	 */
	public CommandItem(CommandHeader header, byte[] bodyData) {
		this.header = header;
		this.bodyData = bodyData;
	}

	/**
	 * Creates an empty header but leaves bodyData null until setBodyData is called.
	 */
	public CommandItem() {
		this.header = new CommandHeader();
	}

	public CommandHeader getHeader() {
		return header;
	}

	public void setHeader(CommandHeader header) {
		this.header = header;
	}

	public byte[] getBodyData() {
		return bodyData;
	}

	public void setBodyData(byte[] bodyData) {
		this.bodyData = bodyData;
	}

	@Override
	public String toString() {
		StringBuilder sbd = new StringBuilder();
		// The array is appended as an object reference, so the text shows its type and hash rather
		// than its bytes. A null header throws here.
		sbd.append("CommandHeader = "+header.toString()+"body = "+bodyData);
		return sbd.toString();
	}
}
