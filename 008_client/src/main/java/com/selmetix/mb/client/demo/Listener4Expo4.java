/*
 * Handles bus messages for Expo4Demo. Broadcasts are skipped and error messages are printed.
 * Command 200 requests are answered with true and the echoed sequence number, and 200 answers are
 * printed as progress. Command 201 requests get just the number back, and 6200 requests get two
 * fixed strings with the SkyHeader addressed back to the sender. The wrapper passed in is shared
 * with the demo and used only to post replies. sMsgCount must be set by testAsyncMsgCall before
 * answers arrive.
 */
package com.selmetix.mb.client.demo;

import com.selmetix.mb.client.Expo4Warper;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.declare.v3.SkyHeader;
import com.selmetix.mb.client.intf.IMBMessageV2Listener;

public class Listener4Expo4 implements IMBMessageV2Listener {
	
	private Expo4Warper warper;
	
	public Listener4Expo4(Expo4Warper warper)
	{
		this.warper = warper;
	}
	
	/**
	 * Expected number of answers, set by Expo4Demo.testAsyncMsgCall before it posts requests.
	 */
	private int sMsgCount;
	public void setsMsgCount(int sMsgCount)
	{
		this.sMsgCount = sMsgCount;
	}
	
	@Override
	public void OnMessage(String configName, MessageV2 message) throws Exception {
		
		// Broadcasts are ignored entirely; only directed messages are answered or counted.
		if(message.getHeader().getDeliverType()==PacketHeader.DeliverType.Broadcast) {
			return;
		}
		
		// Error messages are not parsed: the error text is printed and nothing is replied.
		if (message.isErrMsg())
		{
			StringBuffer errInfo = new StringBuffer();
			message.getErrInfo(errInfo);
			System.out.println(errInfo.toString());
			return;
		}
		
		int cmdid = message.getHeader().getCommandValue();
		MessageV2ReaderHelper readHelper = new MessageV2ReaderHelper(message);
		switch(cmdid)
		{
		case  200:
			// Fields must be read in the order the sender wrote them: sessionID, ipAddr, count,
			// then no.
			if(message.getHeader().getMessageType()==PacketHeader.MessageType.Request) {
			String sessionID = readHelper.readStr();
			String ipAddr = readHelper.readStr();
			int count = readHelper.readInt();
			int no = readHelper.readInt();
			
			StringBuilder sb = new StringBuilder();
			sb.append("NO:").append(no)
			.append(",ip:").append(ipAddr)
			.append(",sessionID:").append(sessionID)
			.append(", count=").append(count);
			// extended header value 10 marks a SkyHeader
			if (message.getHeader().getExtHeader()==10) {
				sb.append("HaveSky");
			}
			
			{
			// The reply is built from the request so it returns to the sender; its body is true
			// followed by the echoed number, which MsgID200Callback and testSyncMsgCall read back.
			MessageV2 repMsg =  message.reply();
			MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
			writeHelper.writeBool(true);
			writeHelper.writeInt(no);
			byte[]t = writeHelper.getMsgBody();
			repMsg.setMsgBody(t);
			warper.postMessageV2(repMsg);
			}
			}
			else
			{
				readHelper.readBoolean();
				int no = readHelper.readInt();	
				
				// Prints every 10000th answer and the last expected one; with sMsgCount 1000, only
				// 0 and 999 are printed.
				if (no % 10000 == 0 || no == this.sMsgCount - 1)
				{
					System.out.println(no);
				}
			}
			break;
		case 201:
			if(message.getHeader().getMessageType()==PacketHeader.MessageType.Request) {
				// The three leading fields are read only to reach no, since the body can only be
				// read in order; the reply body holds just that number.
				String sessionID = readHelper.readStr();
				String ipAddr = readHelper.readStr();
				int count = readHelper.readInt();
				int no = readHelper.readInt();
				{
				MessageV2 repMsg =  message.reply();
				MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
				writeHelper.writeInt(no);

				repMsg.setMsgBody(writeHelper.getMsgBody());
				warper.postMessageV2(repMsg);
				}					
			}		
			break;
		case 6200:
			// Answers to 6200 are ignored; only requests get a reply.
			if (message.getHeader().getMessageType() != PacketHeader.MessageType.Request) {
				break;
			}
			SkyHeader skyHeader = null;
			boolean haveSkyHeader = message.getHeader().getExtHeader() == 10;
			String test ;
			if(!haveSkyHeader) {
				test = readHelper.readStr();
			}else {
				 // The incoming source user and socket handle become the destination, so the
				 // SkyHeader set on the reply points back at the original sender.
				 skyHeader = message.getSkyheader();
				skyHeader.setDestUserId(skyHeader.getSourceUserId());
				skyHeader.setDestSocketHandle(skyHeader.getSourceSocketHandle());
				test 	= readHelper.readStr();
			}
			
			
			{
				MessageV2 repMsg =  message.reply();
				if(haveSkyHeader) {
					repMsg.setSkyheader(skyHeader);
				}
				
				MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();

				// The reply body is always these two fixed strings, whatever the request
				// contained.
				writeHelper.writeStr("111111111111111111111111133333333sldfkjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjkkkkkkkkkkkkkkkkkkkkkkkkk123");
				writeHelper.writeStr("2222");	
				
				byte[] a = writeHelper.getMsgBody();
				
				repMsg.setMsgBody(a);
				warper.postMessageV2(repMsg);
				}					
				break;
		default:
			break;		
		}		

	}

	/**
	 * Header-level notifications in both directions are ignored; only OnMessage and OnEvent
	 * produce output.
	 */
	@Override
	public void OnMessageFromBus(String configName, PacketHeader msgHeader) {

	}

	@Override
	public  void OnMessageToBus(String configName, PacketHeader msgHeader){}

	@Override
	public void OnEvent(String configName, int eventCode, String eventInfo) {
		StringBuilder sb = new StringBuilder(); 
		sb.append(" event code is ").append(eventCode);
		sb.append(" event info is ").append(eventInfo);
		System.out.println(sb.toString());
	}
}
