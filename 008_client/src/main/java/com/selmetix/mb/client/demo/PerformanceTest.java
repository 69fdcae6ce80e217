/*
 * Load-tests the bus by sending many command 201 requests asynchronously and counting the answers.
 * testBigMsg sets the totals, then sends one request per iteration while keeping the number of
 * unanswered sends near 1000. The inner callback lowers both the in-flight count and the
 * unreturned count, and prints progress and a finish time. The sending thread and the callbacks
 * share the in-flight counter through synchronized methods. testBigMsg returns once the last
 * request is sent, before all answers arrive.
 */
package com.selmetix.mb.client.demo;

import com.selmetix.mb.client.Expo4Warper;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.intf.IAsyncMsgCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PerformanceTest 
{
	private Expo4Warper warper;
	
	private PerformanceListener listener;
	
	public PerformanceTest(String url) {
		warper = new Expo4Warper();
		listener = new PerformanceListener(warper);
		warper.addDefaultMBConfig(url,listener);
		int ret = warper.start(); 
		System.out.println("Expo4 start return code:" + ret);
		
		StringBuilder sb = new StringBuilder(); 
		sb.append("AppClassID:").append(warper.getDefaultAppClassID()).append("  ExpoAddrCode:").
		append(warper.getAppAddress());
		System.out.println(sb.toString());
		System.out.println("demo started");
	}

	
	public  int GetAppClassID()
	{
		return warper.getDefaultAppClassID();
	}
	
	
	/**
	 * Raised after each send and lowered in each callback, so it counts requests still awaiting an
	 * answer.
	 */
	private int sentMsgCount; //手动控制请求消息发送速度
	
	public synchronized int addSentMsgCount()
	{
	    this.sentMsgCount++;
	    return sentMsgCount;
	}
	
	public synchronized int decSentMsgCount()
	{
	    this.sentMsgCount--;
	    return sentMsgCount;
	}	
	
	public synchronized int getSentMsgcount()
	{
	    return this.sentMsgCount;
	}
	
	private int unReturnMsgCount;
	private int totalMsgCount;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private class testCallBack implements IAsyncMsgCallback
	{

		@Override
		public void OnAsyncCallCompleted(MessageV2 responseMsg,
				Object state, boolean succ, String errInfo) {
                decSentMsgCount();

				if (!succ)
				{
					System.out.println(errInfo);
				}
				
				synchronized (this){
					unReturnMsgCount --;
					
					// With 25000 tests, progress prints after 5000, 15000 and 25000 answers, when
					// the remaining count reaches 20000, 10000 and 0.
					if ((unReturnMsgCount % 10000) == 0)
					{
						System.out.println("返回了" + (totalMsgCount -unReturnMsgCount) +"个消息");
					}
					
					if (unReturnMsgCount == 0)
					{
						System.out.println("所有测试消息全部返回");
						
						Date now = new Date();
						
						System.out.println("累计测试：" + totalMsgCount + "  测试完成时间:" + sdf.format(now));
					}
				}
		}		
	}
	
	public void testBigMsg(int testCount,int appClassID,int msgLen) throws IOException, InterruptedException
	{
		// Both totals must be set before the first send, because callbacks start decrementing
		// unReturnMsgCount as soon as answers arrive.
		this.unReturnMsgCount = testCount;
		this.totalMsgCount = testCount;
		testCallBack callBackIntf = new testCallBack();
		
		int curSentMsgCount=0;
		Date now = new Date();
		System.out.println("累计测试：" + testCount + "  开始测试时间:" + sdf.format(now));
		for(int i=0;i<testCount;i++ )
		{
			MessageV2 msg = new MessageV2();
			msg.setCommand(appClassID, 201);
			MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
			writeHelper.writeInt(msgLen);
			msg.setMsgBody(writeHelper.getMsgBody());
			
			StringBuffer errInfo = new StringBuffer();
			
			// Once more than 1000 requests are in flight, this polls every millisecond until
			// callbacks bring the count back to 1000 or less. curSentMsgCount is a local copy,
			// refreshed only here and after each send.
			while(curSentMsgCount > 1000)
			{
				Thread.sleep(1);
				curSentMsgCount = getSentMsgcount();
			}
			
			// Uses a 300000 ms timeout; no state object is passed because the callback only counts
			// answers.
			warper.sendAsyncMessage(msg, null, callBackIntf, 300000, errInfo);
			curSentMsgCount = addSentMsgCount();
		}
		
	}
	
	
}
