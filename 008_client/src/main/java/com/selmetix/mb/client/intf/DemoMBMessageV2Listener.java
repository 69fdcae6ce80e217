/*
 * A sample listener that answers request messages according to their command value. OnMessage
 * reads body fields in a fixed order with MessageV2ReaderHelper. It builds the answer from
 * message.reply() with a MessageV2BuilderHelper body and posts it through the Expo3Warper
 * singleton. createBroadcastMsg serializes a column list into a broadcast request, and
 * create401NewsMsg fills such a list with fixed and time-stamped fields.
 */
package com.selmetix.mb.client.intf;

import com.selmetix.mb.client.Expo3Warper;
import com.selmetix.mb.client.declare.v3.BFieldDeclare;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.declare.v3.SkyHeader;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class DemoMBMessageV2Listener implements IMBMessageV2Listener {

	
	@Override
	@SuppressWarnings("unused")
	public void OnMessage(String configName,MessageV2 message) throws Exception {
		
		// Broadcast messages are dropped before any reading, so only non-broadcast messages can
		// receive a reply.
		if (message.getHeader().getDeliverType()	==PacketHeader.DeliverType.Broadcast) {
			return;
		}
		
		Expo3Warper warper = Expo3Warper.getInstance();
		int cmdid = message.getHeader().getCommandValue();

		// Each read advances through the body, so the reads in every case must follow the sender's
		// field order exactly.
		MessageV2ReaderHelper readHelper	= new MessageV2ReaderHelper(message);
		
		switch(cmdid)
		{
			case 200:
				if (message.getHeader().getMessageType() ==PacketHeader.MessageType.Request)
				{
					String sessionID 	=   readHelper.readStr();
					String ipAddr 		= 	readHelper.readStr();
					int count 			= readHelper.readInt();
					int no 				=readHelper.readInt();
					StringBuilder sb=new StringBuilder();
					sb.append("NO:").append(no)
						.append(",ip:" ).append(ipAddr)
						.append(",sessionID:" ).append(sessionID)
						.append(", count=").append(count).append(message.getHeader().getExtHeader()==10 ? "HaveSky" : "");
					// The reply body holds a true flag and then the echoed number.
					MessageV2 repMsg = message.reply();
					MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
					writeHelper.writeBool(true );
					writeHelper.writeInt(no);
					byte[] msgBody = writeHelper.getMsgBody();
					repMsg.setMsgBody(msgBody);
					
					warper.postMessageV2(repMsg);
				}
				break;
			case 201:
			    if (message.getHeader().getMessageType() == PacketHeader.MessageType.Request)
				{
				    String  dataStr 		= 	readHelper.readStr();
					// The first string is read only to move the reader past it, because both
					// strings come before the two ints.
					dataStr								= 	readHelper.readStr();
			        int  totalCount					= 	readHelper.readInt() ;
			        int  No					= 	readHelper.readInt() ;
					MessageV2 repMsg = message.reply();
					
					MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
					// Only the echoed number goes back, so this reply body is a single int.
					writeHelper.writeInt(No);
					repMsg.setMsgBody(writeHelper.getMsgBody());
					
						warper.postMessageV2(repMsg);
				}
				break;
			case 6200:
			{
				// Messages that are not requests leave this case without a reply.
				if (message.getHeader().getMessageType() != PacketHeader.MessageType.Request)
				{
					break;
				}
				// 带SkyHeader时回复给源用户
				SkyHeader skyHeader = null;
				// An extended header value of 10 marks an attached SkyHeader, the same test that
				// case 200 uses.
				boolean haveSkyHeader =  (message.getHeader().getExtHeader() == 10);
				 if (!haveSkyHeader )
				 {
					 String  dataStr 		= 	readHelper.readStr();
				 }
				 else
				 {
					skyHeader = message.getSkyheader() ;
					// Copying the source user and socket handle into the destination fields routes
					// the reply to the original sender's connection.
					skyHeader.setDestUserId(skyHeader.getSourceUserId()) ;
					skyHeader.setDestSocketHandle(skyHeader.getSourceSocketHandle()) ;
				 
					String dataStr 									= 	readHelper.readStr();
					}
					//回复
				MessageV2 repMsg = message.reply();
				// The edited SkyHeader is attached to the reply only when the request carried one.
				if (haveSkyHeader )
				{
				  repMsg.setSkyheader(skyHeader) ;
				}
				MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
				// The body is two strings written in order, and the receiver must read them in
				// that order.
				writeHelper.writeStr ("1111111111111133333333sldfkjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjkkkkkkkkkkkkkkkkk123");
				writeHelper.writeStr("2222");
				byte[] msgBody = writeHelper.getMsgBody();
				repMsg.setMsgBody(msgBody) ;
				warper.postMessageV2(repMsg);
				break;
				}
		    default:
		    	break;
		}
		
	}

	/**
	 * Prints the event code and info to standard output.
	 */
	@Override
	public void OnEvent (String configName,int eventCode, String eventInfo)
	{
		StringBuilder sb=new StringBuilder();
		sb.append(" event code is ").append(eventCode)
		.append(" event info is " ).append(eventInfo);
		System.out.println(sb.toString());
	}

    /**
     * Both bus hooks ignore the header.
     */
    @Override
    public void OnMessageFromBus(String configName, PacketHeader headerInfo)
	{
    }

    @Override
    public void OnMessageToBus(String configName,PacketHeader headerInfo)
    {
    }
    
    //发送广播新认请求
  	public static MessageV2 createBroadcastMsg(int appClass, int commandValue,
  			Vector<BFieldDeclare> columnList) throws IOException 
    {
      	MessageV2 newsMsg = new MessageV2();
      	
  		newsMsg.setCommand(appClass, commandValue) ;
  		newsMsg.getHeader().setDeliverType(PacketHeader.DeliverType.Broadcast);
  		newsMsg.getHeader().setMessageType(  PacketHeader.MessageType.Request);
  		// The extended header is set to 0, not the 10 that OnMessage treats as a SkyHeader marker.
  		newsMsg.getHeader().setExtHeader( (byte)0 );
  		MessageV2BuilderHelper helper =  new MessageV2BuilderHelper() ;
  		
  		
    	//写新间数量
  		short newsCount = 1;
  		// The body layout is a short news count, then for each news item a short column count,
  		// then for each column an unsigned short ID and its value vector. For example, the nine
  		// columns from create401NewsMsg give 1, then 9, then nine ID and vector pairs.
  		helper.writeShort(newsCount) ;
    	
  		for( short i = 0; i < newsCount; i++ )
    		{
    			//写列数
    			short indicatorCount = (short)columnList.size();
    			helper.writeShort(indicatorCount);
    			
    			//写列定义数据
        		for ( short j = 0; j < indicatorCount; j++ )
        		{
            		
            			int indicatorID = columnList.get(j).getIndicatorID();
            			
            	        helper.writeUShort(indicatorID);
            	        helper.writeVector(columnList.get(j).getIndicatorValues());
        		}
        	}
  		
  		 newsMsg.setMsgBody(helper.getMsgBody());
      	
  		return newsMsg;
  		
    }
    
	private static String getNewsID(){
		// M prints the month without padding, so the ID is nine characters long for months 1 to 9
		// and ten for months 10 to 12.
		SimpleDateFormat sdf=new SimpleDateFormat("MddHHmmss");
		Calendar now=Calendar.getInstance();
		
		return sdf.format(now.getTime());
	}
	
	private static String getNowStr(){
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
		Calendar now=Calendar.getInstance();
		
		return sdf.format(now.getTime());
	}
	
	private static String getTitleSubStr(){
		// Adding seconds lets titles sent within the same minute still differ.
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
		Calendar now=Calendar.getInstance();
		
		return sdf.format(now.getTime());
	}

  	//Java创建401新间测试
  	public static MessageV2 create401NewsMsg() throws IOException 
    {
  		    String[] stockCodes= {"600036.SH","600181.SH"};
  		    String[] indicatorCodes={"ON0118","LM01","LM0001","LM0003"};
  		    String[] dqCodes={"DQ0001","DQ0002"};
  		    
  		      //设置列定义数据
  		    Vector<BFieldDeclare> columnList = new Vector<BFieldDeclare>();
  		    // Each entry pairs a numeric column ID with one string or a string array, and
  		    // createBroadcastMsg writes them in insertion order.
  		    columnList.add(new BFieldDeclare(2001, getNewsID()));
  		    columnList.add(new BFieldDeclare(2002, stockCodes));
  		    columnList.add(new BFieldDeclare(2003, indicatorCodes));
  		    
  		    
  		    StringBuffer newsStr = new StringBuffer("新闻推送Java测试");
  		    newsStr.append(getTitleSubStr());
  		    columnList.add(new BFieldDeclare(2007,newsStr.toString()));
  		    
  		    columnList.add(new BFieldDeclare(2008, getNowStr()));
  		    columnList.add(new BFieldDeclare(2009,"ACME"));
  		  columnList.add(new BFieldDeclare(2010,"http://www.news.example"));
  		  columnList.add(new BFieldDeclare(2013, dqCodes));
  		  columnList.add(new BFieldDeclare(2021,  "0-0-0-0-0-0"));

  		    // Uses app class 401 with command value 0. The message is returned but not posted.
  		    MessageV2 newsMsg = DemoMBMessageV2Listener.createBroadcastMsg(401,  0, columnList);
     		
      	
  		return newsMsg;
  		
    }

}
