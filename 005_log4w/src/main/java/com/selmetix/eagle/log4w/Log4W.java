/*
 * Loads a native library when the class is first used and keeps one shared instance, which
 * getInstance creates. Creating it connects through the native connect and starts a background
 * sender thread. sendInfo checks the message id range and the UTF-8 byte lengths, drops the oldest
 * entries when the 500-slot queue is full, and then enqueues the message. While connected, the
 * sender thread polls the queue and passes each message to the native _sendInfo. disConnect stops
 * the thread, closes the connection and clears the shared instance. Performance queries go to an
 * optional listener, with defaults when none is set.
 */
package com.selmetix.eagle.log4w;

import com.selmetix.eagle.log4w.declare.ProcessInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Log4W implements ILog4W {
	private static ILog4W instance = null; // 本框架全局实例

	static {
		// Only the presence of the "debug" variable matters and its value is never read. When it
		// is set, the library is loaded from a fixed absolute path; otherwise it is loaded by name
		// from the library search path.
		if (System.getenv().containsKey("debug"))
			// 调试状态手动加载Lib
			System
					.load("/data/workdir/windres/projects/eagle/Src/eagleserver/log4wc/Debug/liblog4wc.so");
		else
			System.loadLibrary("log4wc");
	}

	/*
	 * 系统运行时数据
	 */
	private IProcessInfoListener perfdataListener = null;

	/**
	 * nagios中服务名称
	 */
	private String serviceName;
	/**
	 * 一级子系统代码
	 */
	private String baseSystemCode;
	/**
	 * 二级子系统代码
	 */
	private String subSystemCode;
	/**
	 * NSCA Server IP
	 */
	private String serverIP;
	/**
	 * NSCA Server tcp port
	 */
	private int serverPort = 5668;
	/**
	 * 与NSCA服务器通信方式参数
	 */
	private int usNSCA = 0;
	/**
	 * 消息缓存超过此数时丢弃之前消息
	 */
	private final int maxElements = 500;
	/**
	 * 已经连接NSCA服务器
	 */
	private boolean connected = false;
	/**
	 * 消息缓存队列，线程安全
	 */
	private LinkedBlockingQueue<MsgInfo> msgQueue;
	/**
	 * Set by start and cleared by disConnect; both disConnect and finalize stop the thread through
	 * its exit flag.
	 */
	private MSGSender sender = null;

	/**
	 * Its fields are read only by MSGSender.run, which hands them to _sendInfo.
	 */
	private class MsgInfo {
		/**
		 * 消息代码，0-1000（不含）
		 */
		@SuppressWarnings("unused")
		private int msgid = -1;
		/**
		 * 消息类型
		 */
		@SuppressWarnings("unused")
		private char msgType = 'A';
		/**
		 * 消息头 不超过490字节
		 */
		@SuppressWarnings("unused")
		private String msgHead = "";
		/**
		 * 消息体 不超过4095字节
		 */
		@SuppressWarnings("unused")
		private String msgBody = "";
	}

	private class MSGSender extends Thread {
		private Log4W log;
		private boolean exit;

		public MSGSender(Log4W log) {
			this.log = log;
		}

		public boolean isExit() {
			return exit;
		}

		public void setExit(boolean exit) {
			this.exit = exit;
		}

		public void run() {
			while (!isExit()) {
				if (log.connected) {
					// 发送消息队列中的消息
					try {
						// The one-second timeout lets the loop recheck the exit flag even when no
						// messages arrive. While connected is false, nothing is taken, so queued
						// messages wait.
						MsgInfo info = log.msgQueue.poll(1000,
								TimeUnit.MILLISECONDS);
						if (info != null)
							log._sendInfo(info.msgid, info.msgType, info.msgHead, info.msgBody);
					} catch (InterruptedException ie) {
						// Ignore
					}
				}
			}
			// Runs once the exit flag ends the loop; the native connection is closed only if the
			// flag still shows it connected.
			if (log.connected)
				log.close();
		}
	}

	private native boolean connect(String serviceName, String baseSystemCode,
			String subSystemCode, String serverIP, int serverPort, int usNSCA);

	private native boolean close();

	/* 不允许直接发送 */
	private native void _sendInfo(int messageid, char messageType,
			String messageHead, String messageBody);

	/**
	 * set connect
	 * 
	 * @param value
	 */
	public void setConnected(boolean value) {
		connected = value;
	}

	/**
	 * private constructor
	 * 
	 * @param serviceName
	 * @param baseSystemCode
	 * @param subSystemCode
	 * @param serverIP
	 * @param serverPort
	 * @param usNSCA
	 * @throws Exception
	 */
	private Log4W(String serviceName, String baseSystemCode,
			String subSystemCode, String serverIP, int serverPort, int usNSCA)
			throws Exception {
		this.serviceName = serviceName;
		this.baseSystemCode = baseSystemCode;
		this.subSystemCode = subSystemCode;
		this.serverIP = serverIP;
		this.serverPort = serverPort;
		this.usNSCA = usNSCA;
		msgQueue = new LinkedBlockingQueue<MsgInfo>(maxElements);
		// If connect returns false the constructor throws, so getInstance leaves instance null and
		// a later call tries again.
		connected = connect(this.serviceName, this.baseSystemCode,
				this.subSystemCode, this.serverIP, this.serverPort, this.usNSCA);
		if (connected)
			start();
		else
			throw new Exception("Can't connect to NscaAgent or NSCA server");
	}

	@Override
	protected void finalize() throws Throwable {
		if (sender != null)
			sender.setExit(true);
		super.finalize();
	}

	public void disConnect() {
		// 关闭消息发送线程
		if (sender != null) {
			sender.setExit(true);
			sender = null;
		}
		close();
		setConnected(false);
		// A later getInstance call connects anew.
		synchronized (Log4W.class) {
			if (instance == this)
				instance = null;
		}
	}

	public static synchronized ILog4W getInstance(String serviceName,
			String baseSystemCode, String subSystemCode, String serverIP,
			int serverPort, int usNSCA) throws Exception {
		// The arguments take effect only on first creation; later calls return the existing
		// instance and ignore their arguments.
		if (instance == null)
			instance = new Log4W(serviceName, baseSystemCode, subSystemCode,
					serverIP, serverPort, usNSCA);
		return instance;
	}

	// 启动消息发送线程
	private void start() {
		sender = new MSGSender(this);
		sender.start();
	}

	public synchronized void sendInfo(int messageid, char messageType,
			String messageHead, String messageBody) {
		// Only ids 1 through 999 are accepted; 0 and 1000 are dropped without notice.
		if (messageid <= 0 || messageid >= 1000)
			return;

		try {
			// 验证消息的字节大小
			if (messageHead.getBytes("UTF8").length > 490)
				return;
			if (messageBody.getBytes("UTF8").length > 4095)
				return;
		} catch (UnsupportedEncodingException e1) {
			return;
		}

		// 不允许队列中的元素数超过最大值
		while (msgQueue.size() >= maxElements)
			msgQueue.poll();
		MsgInfo info = new MsgInfo();
		info.msgid = messageid;
		info.msgType = messageType;
		info.msgHead = messageHead;
		info.msgBody = messageBody;
		try {
			msgQueue.put(info);
		} catch (InterruptedException e) {
			// Ignore
		}

	}

	public void sendDebug(String messageHead, String messageBody) {
		// Debug messages always use id 90 and type 'D' under the same limits, so a stack trace
		// over 4095 bytes is dropped.
		sendInfo(90, 'D', messageHead, messageBody);
	}

	/**
	 * Renders the full printed stack trace of e, as printStackTrace writes it, into errInfo.
	 */
	private void appendErrInfo(Exception e, StringBuffer errInfo) {
		StringWriter lcStringWriter = new StringWriter();
		PrintWriter lcPrintWriter = new PrintWriter(lcStringWriter);
		try {
			e.printStackTrace(lcPrintWriter);
			lcPrintWriter.flush();
			errInfo.append(lcStringWriter.getBuffer());
		} finally {
			lcPrintWriter.close();
		}
	}

	public void sendDebug(String messageHead, Exception err) {
		StringBuffer errInfo = new StringBuffer();
		appendErrInfo(err, errInfo);
		sendDebug(messageHead, errInfo.toString());
	}

	@Override
	public void setListener(IProcessInfoListener listener) {
		perfdataListener = listener;
	}

	/**
	 * Returns a new object on each call; with no listener, UsedVMMemory stays 0 and every other
	 * counter stays -1.
	 */
	public ProcessInfo getPerfData() {
		ProcessInfo perf = new ProcessInfo();
		if (perfdataListener != null)
			perfdataListener.fillAppPerfData(perf);
		return perf;
	}

	/**
	 * With no listener the given name is returned unchanged.
	 */
	public String getPerfDataRealName(String defaultName) {
		if (perfdataListener != null)
			return perfdataListener.convertPerfName(defaultName);
		else
			return defaultName;
	}
}
