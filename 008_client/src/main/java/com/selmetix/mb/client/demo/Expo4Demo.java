/*
 * Drives a message bus client through a wrapper. The constructor registers one bus configuration
 * with Listener4Expo4, starts it and prints the assigned addresses. The test methods then send
 * command requests in three styles: fire-and-forget, blocking, and callback. Every request body is
 * two strings, a total count and a sequence number, which is the layout Listener4Expo4 reads back;
 * answers carry a boolean and the echoed number. Fire-and-forget answers arrive through the
 * listener, which shares the wrapper and must be told the expected count first. main runs only the
 * callback test and then never returns.
 */
package com.selmetix.mb.client.demo;

import com.selmetix.mb.client.Expo4Warper;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.intf.IAsyncMsgCallback;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class Expo4Demo 
{
	private Expo4Warper warper;
	
	private Listener4Expo4 listener;
	
	
	public Expo4Demo(String url) {
		warper = new Expo4Warper();
		listener = new Listener4Expo4(warper);
		warper.addDefaultMBConfig(url,listener);
		int ret = warper.start(); 
		System.out.println("Expo4 start return code:" + ret);
		
		StringBuilder sb = new StringBuilder(); 
		sb.append("AppClassID:").append(warper.getDefaultAppClassID()).append("  ExpoAddrCode:").
		append(warper.getAppAddress());
		System.out.println(sb.toString());
		System.out.println("demo started");
	}


	/**
	 * The listener needs the count before any send, because it treats the answer numbered count
	 * minus one as the last one to print.
	 */
	public void testAsyncMsgCall(int count) throws IOException
	{
		final int sCount = count;
		listener.setsMsgCount(sCount);
		for (int i = 0; i< sCount; i++)
		{
		MessageV2 v2Msg = new MessageV2();
		v2Msg.setCommand(1900, 200);
		MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
		writeHelper.writeStr("abcde");
		writeHelper.writeStr("10.100.1.72");
		
		final int sNo = i;
		writeHelper.writeInt(sCount);
		writeHelper.writeInt(sNo);
		v2Msg.setMsgBody(writeHelper.getMsgBody());
		
		// Posting does not wait; each answer arrives later in Listener4Expo4.OnMessage.
		warper.postMessageV2(v2Msg);
		}		
	}
	
	
	public void testSyncMsgCall(int count) throws IOException
	{
		// One buffer is reused across iterations and emptied after each failure, so error texts do
		// not pile up.
		StringBuffer errInfo = new StringBuffer();
		for (int i = 0; i< count; i++)
		{
		MessageV2 v2Msg = new MessageV2();
		v2Msg.setCommand(1980, 200);
		MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
		writeHelper.writeStr("abcde");
		writeHelper.writeStr("10.100.1.72");
		
		final int sNo = i;
		writeHelper.writeInt(count);
		writeHelper.writeInt(sNo);
		v2Msg.setMsgBody(writeHelper.getMsgBody());
		
		MessageV2 responseMsg = new MessageV2();
		// Blocks up to 60000 ms per request; on success the answer is read from responseMsg.
		if(warper.sendMessage(v2Msg, responseMsg, 60000, errInfo)){
		MessageV2ReaderHelper readHelper = new MessageV2ReaderHelper(responseMsg);
		// The boolean is read and discarded only to move past it to the sequence number.
		readHelper.readBoolean();
		int no = readHelper.readInt();	
		System.out.println(no);
		}else{
		System.out.println("Error:"+errInfo.toString());
		errInfo.delete(0		, errInfo.length());
		}
		}		
	}		
	
	
	/**
	 * Passed as the state object of each callback-style send; MsgID200Callback receives it but
	 * does not read it.
	 */
	private class AsyncMsgExt
	{
		public int SNo;
		public String ExtText = "异步消息附加对象测试";
	}
	
	private class MsgID200Callback implements IAsyncMsgCallback
	{

		@Override
		public void OnAsyncCallCompleted(MessageV2 responseMsg,
				Object state, boolean succ, String errInfo) {
			try 
			{
				if (succ)
				{
					System.out.println(responseMsg.getHeader().getCmdVersion());
					
					MessageV2ReaderHelper readHelper = new MessageV2ReaderHelper(
							responseMsg);
					readHelper.readBoolean();
					int no = readHelper.readInt();	
					System.out.println(no);
				}
				else
				{
					System.out.println("异步消息回调返回失败：" + errInfo);
				}
			} catch (Exception e) 
			{
				// Errors while reading the answer are printed here instead of being thrown into
				// whatever invoked the callback.
				e.printStackTrace();
			}		 
		}		
	}
	
	public void testSendAsyncMsg(int count) throws IOException
	{
		StringBuffer errInfo = new StringBuffer();
		MsgID200Callback callback = new MsgID200Callback();
		for (int i = 0; i< count; i++)
		{
		MessageV2 v2Msg = new MessageV2();
		v2Msg.setCommand(1980, 200);
		MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
		writeHelper.writeStr("abcde");
		writeHelper.writeStr("10.100.1.72");
		
		final int sNo = i;
		writeHelper.writeInt(count);
		writeHelper.writeInt(sNo);
		v2Msg.setMsgBody(writeHelper.getMsgBody());
				
		AsyncMsgExt msgExt = new AsyncMsgExt();
		msgExt.SNo = sNo;
		// A false return is reported with errInfo, which is then cleared for the next iteration.
		if (!warper.sendAsyncMessage(v2Msg, msgExt, callback, 10000, errInfo))
		{
			System.out.println("异步消息回调模式发送消息失败：" + errInfo.toString());
			errInfo.delete(0, errInfo.length());
		}
		}		
	}		
	
	/**
	 * All threads are started before any is joined, so they run at the same time. Each one makes
	 * 100000 blocking calls on this same object and wrapper, and the method returns only when
	 * every thread has finished.
	 */
	public void callSyncMsgByThread(int threadCount) throws InterruptedException
	{
		List<SyncMsgCallThread> threads = new Vector<SyncMsgCallThread>();
		for (int i=0;i<threadCount;i++)
		{
			SyncMsgCallThread thread = new SyncMsgCallThread(this);
			threads.add(thread);
		}
		
		for(SyncMsgCallThread thread : threads)
		{
			thread.start();
		}
		
		for(SyncMsgCallThread thread : threads)
		{
			thread.join();
		}		
	}
	
	private class SyncMsgCallThread extends Thread
	{
		private Expo4Demo demoObj;
		SyncMsgCallThread(Expo4Demo demoObj)
		{
			this.demoObj = demoObj;
		}
		
		@Override
		public void run()
		{
			try {
				demoObj.testSyncMsgCall(100000);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}	
	
	
	public static void main(String[] args) throws IOException, InterruptedException
	{
		String url = args[0];
		
		Expo4Demo testObj = new Expo4Demo(url);
		
		testObj.testSendAsyncMsg(1000);
		
		System.out.println("all thread run over.");
		
		// Keeps main from returning after the sends, so callbacks can still be printed; the
		// process runs until it is stopped.
		while (true)
		{
			Thread.sleep(5000);
		}
		
	}
}
