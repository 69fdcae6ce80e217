/*
 * Carries the routing and identity fields of one command and converts them to and from a MessageV2
 * packet. getCommandHeaderFromMessage reads class, command ID and version from the packet header
 * and the user IDs from the sky header. The three builder methods write the fields back and differ
 * only in the deliver type they leave on the packet. Every constructor starts the range at
 * InterGroup.
 */
package com.selmetix.mb.client.comm.bean;

import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.declare.v3.SkyHeader;

public class CommandHeader {	// 链接字段
	/**
	 * Kept as a short; the int constructors narrow into it.
	 */
	private short appClassID;
	private int commandID;
	private byte commandVersion;
	// 源用户ID，扩展消息头有效
	private long sourceUserId;
	private long destUserId;

	/**
	 * Written into the packet header's destination address by getNormalMessageV2FromCommandHeader.
	 */
	private long destAppAddr;
	/**
	 * Starts as InterGroup in every constructor. toString calls getValue on it, so it must not be
	 * set to null before printing.
	 */
	private PacketHeader.DealType commandRange;
	/**
	 * Delegates to the short two-argument constructor, then sets the source user; destUserId and
	 * destAppAddr stay 0.
	 */
	public CommandHeader(short appClassID, int commandId, long sourceUserId) {
		this(appClassID, commandId);
		this.sourceUserId = sourceUserId;
	}

	public CommandHeader(short appClassID, int commandId) {
		this.appClassID = appClassID;
		this.commandID = commandId;
		this.commandRange = PacketHeader.DealType.InterGroup;
	}

	public CommandHeader(int appClassID, int commandId, long sourceUserId) {
		this(appClassID, commandId);
		this.sourceUserId = sourceUserId;
	}

	/**
	 * Narrows the class ID with a cast: 1900 is kept as is, but 40000 wraps to -25536.
	 */
	public CommandHeader(int appClassID, int commandId) {
		this.appClassID = (short) appClassID;
		this.commandID = commandId;
		this.commandRange = PacketHeader.DealType.InterGroup;
	}

	/**
	 * Leaves the IDs and version at 0. getCommandHeaderFromMessage uses this constructor and fills
	 * the fields through setters.
	 */
	public CommandHeader() {
		this.commandRange = PacketHeader.DealType.InterGroup;
	}

	public short getAppClassID() {
		return appClassID;
	}

	public void setAppClassID(short appClassID) {
		this.appClassID = appClassID;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	public byte getCommandVersion() {
		return commandVersion;
	}

	public void setCommandVersion(byte commandVersion) {
		this.commandVersion = commandVersion;
	}

	public long getSourceUserId() {
		return sourceUserId;
	}

	public void setSourceUserId(long sourceUserId) {
		this.sourceUserId = sourceUserId;
	}

	public long getDestUserId() {
		return destUserId;
	}

	public void setDestUserId(long destUserId) {
		this.destUserId = destUserId;
	}

	public long getDestAppAddr() {
		return destAppAddr;
	}

	public void setDestAppAddr(long destAppAddr) {
		this.destAppAddr = destAppAddr;
	}

	public PacketHeader.DealType getCommandRange() {
		return commandRange;
	}

	public void setCommandRange(PacketHeader.DealType commandRange) {
		this.commandRange = commandRange;
	}

	/**
	 * Copies class, command value and version from the packet header. The range is not read from
	 * the packet, so it stays at the InterGroup default.
	 */
	public static CommandHeader getCommandHeaderFromMessage(MessageV2 message) {
		CommandHeader header = new CommandHeader();
		PacketHeader messageHeader = message.getHeader();
		header.setAppClassID(messageHeader.getCommandClass());
		header.setCommandID(messageHeader.getCommandValue());
		header.setCommandVersion(messageHeader.getCmdVersion());
		// The sky header's user IDs are copied only when the ext-header field equals 10. Any other
		// value leaves both at 0.
		if (message.getHeader().getExtHeader() == 10) {
			header.setSourceUserId(message.getSkyheader().getSourceUserId());
			header.setDestUserId(message.getSkyheader().getDestUserId());
			header.setDestAppAddr(header.getDestAppAddr());
		}
		return header;
	}

	/**
	 * Creates a new MessageV2 on each call and fills its packet and sky headers from the command
	 * header. The deliver type is Forward here, and the multicast and broadcast variants overwrite
	 * it after this call.
	 */
	public static MessageV2 getNormalMessageV2FromCommandHeader(CommandHeader header) {
		MessageV2 message = new MessageV2();
		PacketHeader messageHeader = message.getHeader();
		SkyHeader skyHeader = message.getSkyheader();
		messageHeader.setCommandClass(header.getAppClassID());
		messageHeader.setCommandValue(header.getCommandID());
		messageHeader.setCmdVersion(header.getCommandVersion());
		messageHeader.setDestAddr(header.getDestAppAddr());
		messageHeader.setDealType(header.getCommandRange());
		messageHeader.setDeliverType(PacketHeader.DeliverType.Forward);
		messageHeader.setMessageType(messageHeader.getMessageType());
		skyHeader.setDestUserId(header.getDestUserId());
		skyHeader.setSourceUserId(header.getSourceUserId());
		return message;
	}

	/**
	 * Uses the same fields as the normal message, with the deliver type switched from Forward to
	 * CondBroadcast.
	 */
	public static MessageV2 getMulticastMessageV2FromCommandHeader(CommandHeader header) {
		MessageV2 message = getNormalMessageV2FromCommandHeader(header);
		message.getHeader().setDeliverType(PacketHeader.DeliverType.CondBroadcast);
		return message;
	}

	/**
	 * Uses the same fields as the normal message, with the deliver type switched from Forward to
	 * Broadcast.
	 */
	public static MessageV2 getBroadcastMessageV2FromCommandHeader(CommandHeader header) {
		MessageV2 message = getNormalMessageV2FromCommandHeader(header);
		message.getHeader().setDeliverType(PacketHeader.DeliverType.Broadcast);
		return message;
	}
	/**
	 * Prints the range through getValue rather than the enum name.
	 */
	@Override
	public String toString() {
		StringBuilder sbu = new StringBuilder();
		sbu.append("[appClassId = " ).append(getAppClassID());
		sbu.append(", commandID = ").append(getCommandID());
		sbu.append(", commandVersion = ").append(getCommandVersion());
		sbu.append(", sourceUserId = ").append(getSourceUserId());
		sbu.append(", destUserId = ").append(getDestUserId());
		sbu.append(", destAppAddr = ").append(getDestAppAddr());
		sbu.append(", commandRange = ").append(getCommandRange().getValue()).append("]");
		return sbu.toString();
	}
}
