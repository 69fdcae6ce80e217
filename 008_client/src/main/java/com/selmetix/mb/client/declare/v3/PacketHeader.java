/*
 * Holds the routing and control fields of a message header, with enums that map delivery, message
 * and dealing kinds to fixed numeric codes. A new header starts as a forwarded inter-group request
 * with version 0x10 and algorithm 0. MessageV2 sets and copies these fields when it builds
 * messages and replies, and copyTo duplicates all of them into another header.
 */
package com.selmetix.mb.client.declare.v3;

public class PacketHeader {
	private short commandClass;
	private int commandValue;
	
	/**
	 * These defaults apply until a setter or copyTo replaces them.
	 */
	private DeliverType deliverType = DeliverType.Forward;
	private MessageType messageType = MessageType.Request;
	private DealType dealType = DealType.InterGroup;
	
	private byte cmdVersion = 0x10;
	private byte algorithCode = 0;
	private int messageBodyLen;
	private long pkgSerialNO = 0;
	
	/**
	 * Zero until set; the MessageV2 constructor sets it to 10.
	 */
	private byte extHeader;
	
	private long SourceAddr;
	private long DestAddr;

	public PacketHeader() {
		this.algorithCode = 0;
	}
	
	/**
	 * Overwrites every field of the target, including the body length and both addresses; enum
	 * constants are shared, not copied.
	 */
	public void copyTo(PacketHeader header) {
		header.commandClass = this.commandClass;
		header.commandValue = this.commandValue;
		header.deliverType = this.deliverType;
		header.messageType = this.messageType;
		header.dealType = this.dealType;
		header.cmdVersion = this.cmdVersion;
		header.algorithCode = this.algorithCode;
		header.messageBodyLen = this.messageBodyLen;
		header.pkgSerialNO = this.pkgSerialNO;
		header.extHeader = this.extHeader;
		header.SourceAddr = this.SourceAddr;
		header.DestAddr = this.DestAddr;
	}
	
	/**
	 * getValue returns the protocol code, which differs from the ordinal: Broadcast has code 3 but
	 * ordinal 2.
	 */
	public enum DeliverType {
		Forward(1),
		CondBroadcast(2),
		Broadcast(3);
		
		private final int id;
		DeliverType(int id) { this.id = id; }
		public int getValue() { return id; }
	}
	
	/**
	 * Answer is set by MessageV2.reply; CommRsp marks the common response built by replyCommRsp
	 * and detected by isErrMsg.
	 */
	public enum MessageType {
		Request(1),
		Answer(2),
		CommRsp(3);
		
		private final int id;
		MessageType(int id) { this.id = id; }
		public int getValue() { return id; }
	}
	
	/**
	 * Codes run from 1 to 3 in declaration order, so IntraBroker is 1 and InterGroup is 3.
	 */
	public enum DealType {
		IntraBroker(1),
		IntraGroup(2),
		InterGroup(3);
		
		private final int id;
		DealType(int id) { this.id = id; }
		public int getValue() { return id; }
	}

	public short getCommandClass() {
		return commandClass;
	}

	public void setCommandClass(short commandClass) {
		this.commandClass = commandClass;
	}

	public int getCommandValue() {
		return commandValue;
	}

	public void setCommandValue(int commandValue) {
		this.commandValue = commandValue;
	}

	public DeliverType getDeliverType() {
		return deliverType;
	}

	public void setDeliverType(DeliverType deliverType) {
		this.deliverType = deliverType;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public DealType getDealType() {
		return dealType;
	}

	public void setDealType(DealType dealType) {
		this.dealType = dealType;
	}

	public byte getCmdVersion() {
		return cmdVersion;
	}

	public void setCmdVersion(byte cmdVersion) {
		this.cmdVersion = cmdVersion;
	}

	public int getMessageBodyLen() {
		return messageBodyLen;
	}

	/**
	 * Set by MessageV2.setMsgBody from the body array; reply sets it to 0.
	 */
	public void setMessageBodyLen(int messageBodyLen) {
		this.messageBodyLen = messageBodyLen;
	}

	public long getPkgSerialNO() {
		return pkgSerialNO;
	}

	public void setPkgSerialNO(long pkgSerialNO) {
		this.pkgSerialNO = pkgSerialNO;
	}

	public long getSourceAddr() {
		return SourceAddr;
	}

	public void setSourceAddr(long sourceAddr) {
		SourceAddr = sourceAddr;
	}

	public long getDestAddr() {
		return DestAddr;
	}

	public void setDestAddr(long destAddr) {
		DestAddr = destAddr;
	}

	public byte getAlgorithCode() {
		return algorithCode;
	}

	public void setAlgorithCode(byte algorithCode) {
		this.algorithCode = algorithCode;
	}
	
	public byte getExtHeader() {
		return extHeader;
	}

	public void setExtHeader(byte extHeader) {
		this.extHeader = extHeader;
	}

	/**
	 * Lists every field for logging, and enums print by name, not by code.
	 */
	@Override
	public String toString() {
		return "PacketHeader [commandClass="
				+ commandClass + ", commandValue="
				+ commandValue
				+ ", deliverType=" + deliverType + ", messageType="
				+ messageType + ", dealType=" + dealType + ", cmdVersion="
				+ cmdVersion + ", algorithCode=" + algorithCode + ", messageBodyLen=" + messageBodyLen
						+ ", pkgSerialNO=" + pkgSerialNO
				+ ", extHeader=" + extHeader + ", SourceAddr=" + SourceAddr +
				", DestAddr=" + DestAddr + "]";
	}
}
