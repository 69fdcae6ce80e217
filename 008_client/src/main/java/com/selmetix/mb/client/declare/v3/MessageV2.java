/*
 * Represents one protocol message as a packet header, an extra routing header and a raw body.
 * Bodies are built with MessageV2BuilderHelper and read back with MessageV2ReaderHelper. reply and
 * replyCommRsp derive an answer from a received request, and isErrMsg and getErrInfo decode the
 * common response that replyCommRsp produces.
 */
package com.selmetix.mb.client.declare.v3;

import java.io.IOException;

public class MessageV2 {
	private PacketHeader header = new PacketHeader();
	private SkyHeader skyheader = new SkyHeader();
	private byte[] msgBody;
	
	public MessageV2() {
		// Every new message starts with extHeader 10, the value reply checks before copying the
		// routing header.
		this.header.setExtHeader((byte)10);
	}
	
	public PacketHeader getHeader() {
		return header;
	}

	public SkyHeader getSkyheader() {
		return skyheader;
	}

	/**
	 * Copies the five fields into this message's own SkyHeader rather than keeping the caller's
	 * object, so later changes to sky do not reach this message.
	 */
	public void setSkyheader(SkyHeader sky) {
		this.skyheader.setSerialNum(sky.getSerialNum());
		this.skyheader.setSourceSocketHandle(sky.getSourceSocketHandle());
		this.skyheader.setSourceUserId(sky.getSourceUserId());
		this.skyheader.setDestSocketHandle(sky.getDestSocketHandle());
		this.skyheader.setDestUserId(sky.getDestUserId());
	}

	public byte[] getMsgBody() {
		return msgBody;
	}
	
	/**
	 * Keeps the header's body length in step with the body; assigning the field alone would leave
	 * the header length stale.
	 */
	public void setMsgBody(byte[] msgBody) {
		this.header.setMessageBodyLen(msgBody.length);
		this.msgBody = msgBody;
	}
	
	public void setCommand(short commandClass, int commandValue) {
		this.header.setCommandClass(commandClass);
		this.header.setCommandValue(commandValue);
	}
	
	public void setCommand(int commandClass, int commandValue) {
		this.setCommand((short)commandClass, commandValue);
	}
	

	/**
	 * The answer keeps the command, deal and deliver types, packet serial, algorithm code, version
	 * and extHeader. It switches the type to Answer and is addressed to the request's source.
	 */
	public MessageV2 reply() {
		MessageV2 v2Msg = new MessageV2();
		
		v2Msg.getHeader().setCommandClass(
				this.getHeader().getCommandClass());
		v2Msg.getHeader().setCommandValue(
				this.getHeader().getCommandValue());
		
		v2Msg.getHeader().setMessageType(PacketHeader.MessageType.Answer);
		v2Msg.getHeader().setDealType(
				this.getHeader().getDealType());
		v2Msg.getHeader().setDeliverType(
				this.getHeader().getDeliverType());
		v2Msg.getHeader().setDestAddr(
				this.getHeader().getSourceAddr());
		v2Msg.getHeader().setPkgSerialNO(
				this.getHeader().getPkgSerialNO());
		v2Msg.getHeader().setAlgorithCode(
				this.getHeader().getAlgorithCode());
		v2Msg.getHeader().setCmdVersion(
				this.getHeader().getCmdVersion());
		v2Msg.getHeader().setSourceAddr(
				this.getHeader().getSourceAddr());
		v2Msg.getHeader().setExtHeader(this.getHeader().getExtHeader());
		
		// Routing is mirrored: the request's destination handle and user become the answer's
		// source and the other way round, while the serial is kept.
		if (v2Msg.getHeader().getExtHeader() == 10) {
			v2Msg.getSkyheader().setSerialNum(this.getSkyheader().getSerialNum());
			v2Msg.getSkyheader().setSourceSocketHandle(this.getSkyheader().getDestSocketHandle());
			v2Msg.getSkyheader().setSourceUserId(this.getSkyheader().getDestUserId());
			v2Msg.getSkyheader().setDestSocketHandle(this.getSkyheader().getSourceSocketHandle());
			v2Msg.getSkyheader().setDestUserId(this.getSkyheader().getSourceUserId());
		}
		
		// The answer has no body yet, so its length stays zero until setMsgBody is called.
		v2Msg.getHeader().setMessageBodyLen(0);
		
		return v2Msg;
	}
	
	/**
	 * The body is a two-byte code, then a two-byte length, then the UTF-8 text; code 5 with "ok"
	 * gives a six-byte body, which getErrInfo reads back in the same order.
	 */
	public MessageV2 replyCommRsp(short msgCode, String rspInfo) throws IOException {
		MessageV2 v2Msg = this.reply();
		v2Msg.getHeader().setMessageType(PacketHeader.MessageType.CommRsp);
		
		MessageV2BuilderHelper helper = new MessageV2BuilderHelper();
		helper.writeShort(msgCode);
		helper.writeStr(rspInfo);
		
		v2Msg.setMsgBody(helper.getMsgBody());
		
		return v2Msg;
	}
	
	public void printMsgInfo(StringBuilder sb) {
		sb.append("pkg serno:").append(this.header.getPkgSerialNO());
		sb.append(" appclass:").append(this.header.getCommandClass());
		sb.append(" msg len is ").append(this.header.getMessageBodyLen());
		sb.append("\n");
		sb.append("HEX:");
		short b;
		int i = 0;
		// Each byte is masked to 0..255 and written as two upper-case hex digits, so byte -1 gives
		// FF and byte 5 gives 05.
		int bodyLen = this.msgBody.length;
		for (i = 0; i < bodyLen; i ++) {
			b = this.msgBody[i];
			b = (short)(b & 0xFF);
			
			if (Integer.toHexString(b).length() < 2) {
				sb.append("0");
			}
			
			sb.append(Integer.toHexString(b).toUpperCase());
		}
	}
	
	public void printMsgInfo() {
		StringBuilder sb = new StringBuilder();
		
		this.printMsgInfo(sb);
		
		System.out.println(sb.toString());
	}
	
	public boolean isErrMsg() {
		return this.getHeader().getMessageType() == PacketHeader.MessageType.CommRsp;
	}
	
	/**
	 * Returns 0 with an explanatory message when the type is not CommRsp, and -1 when the body
	 * cannot be read. Otherwise it returns the stored code and appends the stored text to errInfo.
	 */
	public short getErrInfo(StringBuffer errInfo) {
		if (!this.isErrMsg()) {
			errInfo.append("当前消息不是通用错误应答消息");
			return 0;
		}
		
		MessageV2ReaderHelper readHelper = new MessageV2ReaderHelper(this);
		short errCode;
		String info;
		
		try {
			errCode = readHelper.readShort();
			info = readHelper.readStr();
			errInfo.append(info);
		}
		catch (IOException e) {
			errInfo.append("从通用应答消息中提取错误信息失败，失败原因：").append(e.getMessage());
			return -1;
		}
		
		return errCode;
	}
}
