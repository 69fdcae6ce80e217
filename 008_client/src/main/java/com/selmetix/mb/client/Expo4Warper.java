/*
 * Wraps a native messaging client loaded through JNA behind one connection handle, which
 * addDefaultMBConfig creates and start starts. The post, broadcast and send methods turn each
 * MessageV2 into a JavaMessage and pass it to the library. Connection events and incoming messages
 * arrive through two registered callbacks and go to an inner listener. That listener keeps the
 * connected flag, wakes callers blocked in sendMessage, fires callbacks registered by
 * sendAsyncMessage, and passes the remaining request messages to the user's listener. Callers must
 * run addDefaultMBConfig, then start, and wait for event 523 before any send can succeed.
 */
package com.selmetix.mb.client;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.LongByReference;
import com.selmetix.mb.client.comm.utils.MBClientUtils;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2Return;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.declare.v3.PacketSerialNo;
import com.selmetix.mb.client.declare.v3.SyncUserMessage;
import com.selmetix.mb.client.intf.IAsyncMsgCallback;
import com.selmetix.mb.client.intf.IExpo4Logger;
import com.selmetix.mb.client.intf.IMBMessageV2Listener;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Expo4客户端的Java 包装类 -- 使用JNA技术实现的包装类，是Expo4框架内部对象的 封装。
 */
public class Expo4Warper {
	/**
	 * 内部本机库接口的定义
	 *
	 */
	private interface Expo4Library extends Library {
		/**
		 * Loaded by the name in LibName when the interface is first used; every native call in
		 * this class goes through this single instance.
		 */
		Expo4Library instance = (Expo4Library) Native.loadLibrary(LibName, Expo4Library.class);

		/**
		 * 初始化Expo4的连接对象，连接连接字符串可以是 "resumepath=;url=tcp://127.0.0.1:18000"
		 * 即连接ip为127.0.0.1，端口为18000，断线续传路径为空的情况
		 * 
		 * @param defaultConName
		 * @return
		 */
		Pointer CSharpInitMBClient(String defaultConName);

		/**
		 * 释放Expo4连接对象资源
		 * 
		 * @param appServer Expo4连接对象
		 * @return 返回是否释放成功
		 */
		boolean CSharpUnInitMBClient(Pointer appServer);

		/**
		 * 启动Expo4连接对象，成功后连接才被建立。
		 * 
		 * @param appServer Expo4连接对象
		 * @return 0表示成功
		 */
		int CSharpStartMBClient(Pointer appServer);

		/**
		 * 停止Expo4连接对象。
		 * 
		 * @param appServer Expo4连接对象
		 * @return 0表示成功
		 */
		int CSharpStopMBClient(Pointer appServer);

		/**
		 * 获取当前的模块ID
		 * 
		 * @param appServer Expo4连接对象
		 * @return
		 */
		short CSharpGetAppClassID(Pointer appServer);

		/**
		 * 本地模块在Expo上的地址
		 * 
		 * @param appServer Expo4连接对象
		 * @return
		 */
		long CSharpGetAppAddr(Pointer appServer);

		/**
		 * 获取下一个异步业务流水号
		 * 
		 * @param appServer Expo4连接对象
		 * @return 返回Java包装库使用的异步业务流水号，如果返回0说明创建失败
		 */
		long CSharpGetNextSerialNo(Pointer appServer);

		/**
		 * 获取下一个同步业务流水号
		 * 
		 * @param appServer Expo4连接对象
		 * @return 返回Java包装库使用的同步业务流水号，如果返回0说明创建失败
		 */
		long CSharpGetNextSyncSerialNo(Pointer appServer);

		/**
		 * 返回同步业务流水号的最小值
		 * 
		 * @return
		 */
		long CSharpGetMinSyncSerialNo();

		/**
		 * 返回同步业务流水号的最大值
		 * 
		 * @return
		 */
		long CSharpGetMaxSyncSerialNo();

		/**
		 * 发送消息
		 * 
		 * @param appServer Expo4连接对象
		 * @param msg       需要发送的消息具体
		 * @return 0表示发送成功
		 */
		int CSharpPostJavaMessage(Pointer appServer, JavaMessage msg);

		/**
		 * 发送消息，并通过serialNo返回实际使用的流水号
		 * 
		 * @param appServer Expo4连接对象
		 * @param msg       需要发送的消息具体
		 * @return 0表示发送成功
		 */
		int CSharpPostJavaMessage1(Pointer appServer, JavaMessage msg, LongByReference serialNo);

		/**
		 * 广播消息
		 * 
		 * @param appServer Expo4连接对象
		 * @param msg       需要发送的消息具体
		 * @return 0表示发送成功
		 */
		int CSharpBroadcastJavaMessage(Pointer appServer, JavaMessage msg);

		/**
		 * 条件广播消息
		 * 
		 * @param appServer Expo4连接对象
		 * @param msg       需要发送的消息具体
		 * @return 0表示发送成功
		 */
		int CSharpCondBroadcastJavaMessage(Pointer appServer, JavaMessage msg);

		/**
		 * 释放发送消息的内存
		 * 
		 * @param msg       需要发送的消息具体
		 */
		void freeJavaMessageBody(JavaMessage msg);

		/**
		 * 注册配置对象的连接事件回调函数
		 * 
		 * @param appServer     Expo4连接对象
		 * @param onEventMethod 连接事件回调函数
		 */
		void CSharpRegisterOnEventCallback(Pointer appServer, IMBOnEventCallback onEventMethod);

		/**
		 * 注册配置对象的消息接收事件回调函数
		 * 
		 * @param appServer      Expo4连接对象
		 * @param onMessageEvent 消息接收事件回调函数
		 */
		void CSharpRegisterOnMessage(Pointer appServer, IMBOnMessageCallback onMessageEvent);

		/**
		 * 用来将字节序列转换成16进制字符串
		 * 
		 * @param src    用来转换的字节序列指针
		 * @param srclen 用来转换的字节序列的长度
		 * @param hex    存放16进制字符串的指针
		 */
		void convertHex2Str(Pointer src, int srclen, Memory hex);
	}

	/**
	 * The name JNA uses to locate the native library that Expo4Library binds to.
	 */
	static final String LibName = "Wind.Expo4";

	/**********************************
	 * 
	 * 本机库接口回调函数
	 *
	 */
	private interface IMBOnEventCallback extends Callback {
		/**
		 * Receives the client name, a numeric event code and an info text;
		 * InnerMessageListener.OnEvent treats code 523 as connected and 552 as disconnected.
		 */
		void callback(String mbClientName, int eventCode, String eventInfo);
	}

	/**
	 * Receives each incoming message in the JavaMessage layout; OnMessageCallbackImpl converts it
	 * to MessageV2 before dispatch.
	 */
	private interface IMBOnMessageCallback extends Callback {
		void callback(String mbClientName, JavaMessage msg);
	}

	/**
	 * 连接的名称
	 */
	private String connectionName;

	/**
	 * 是否已经建立连接
	 */
	private boolean expoConnected;

	/**
	 * Expo对象是否初始化启动好
	 */
	private boolean expoStarted;

	/**
	 * Expo对象指针
	 */
	private Pointer appServerPtr;

	/**
	 * 默认的 消息侦听接口
	 */
	private InnerMessageListener defaultListener;

	/**
	 * logger
	 */
	private IExpo4Logger defaultLogger;

	/**
	 * 是否启用跟踪消息
	 */
	private boolean enableTraceMsg;

	/**
	 * 连接事件回调方法
	 */
	private IMBOnEventCallback onEventCallback;

	/**
	 * 消息侦听回调方法
	 */
	private IMBOnMessageCallback onMessageCallback;

	/**
	 * Uses "default" as the connection name that the callback adapters pass to the listener.
	 */
	public Expo4Warper() {
		this.connectionName = "default";
		this.initEnv();
	}

	public Expo4Warper(String name) {
		this.connectionName = name;
		this.initEnv();
	}

	/**
	 * The two callback objects are kept in fields so they stay referenced for as long as the
	 * native side may call them, which JNA callbacks need to avoid being garbage collected.
	 */
	private void initEnv() {
		enableTraceMsg = MBClientUtils.enableTrace();
		expoStarted = false;
		expoConnected = false;
		appServerPtr = null;
		defaultListener = null;
		// Until setLogger replaces it, logging goes to standard output with a timestamp.
		defaultLogger = new InnerLogger();
		onEventCallback = new OnMBClientEventCallbackImpl();
		onMessageCallback = new OnMessageCallbackImpl();
	}

	/**
	 * Releases the native handle if one exists; the field is cleared only when the library reports
	 * success.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (appServerPtr != null) {
			if (Expo4Library.instance.CSharpUnInitMBClient(appServerPtr)) {
				appServerPtr = null;
			}
		}
		super.finalize();
	}

	/**
	 * 设置是否启用消息
	 * 
	 * @param enableTraceMsg
	 */
	public void setEnableTraceMsg(boolean enableTraceMsg) {
		this.enableTraceMsg = enableTraceMsg;
	}

	/**
	 * 将字节数组转换成16进制字符串
	 * 
	 * @param src    字节数组的首地址
	 * @param srclen 字节数组的长度
	 * @return
	 */
	public String convert2HexStr(Pointer src, final int srclen) {
		// Allocates room for two characters per source byte plus a terminator; for example, srclen
		// 4 allocates 9 bytes.
		Memory hex = new Memory(srclen * 2 + 1);
		Expo4Library.instance.convertHex2Str(src, srclen, hex);
		// getString reads up to the first zero byte, so the result depends on the native side
		// terminating the text.
		return hex.getString(0, "US-ASCII");
	}

	/**
	 * 设置自定义的日志函数
	 * 
	 * @param customLogger 自定义日志函数
	 */
	public void setLogger(IExpo4Logger customLogger) {
		// Passing null turns logging off, because writelog checks for null before writing.
		defaultLogger = customLogger;
	}

	private void writelog(String info) {
		if (defaultLogger != null) {
			defaultLogger.writeLog(info);
		}
	}

	/**
	 * 增加默认配置信息
	 * 
	 * @param connString Expo4连接字符串 "resumepath=;url=tcp://127.0.0.1:18000" 表示
	 *                   ip为127.0.0.1端口为 18000 断线续传路径为空的连接
	 * @param listener   消息侦听实例类
	 */
	public void addDefaultMBConfig(String connString, IMBMessageV2Listener listener) {
		// defaultListener doubles as the "already configured" marker, so a second call only logs
		// and keeps the first connection and listener. Building the listener also reads the
		// synchronous serial range from the library and starts its timeout timer.
		if (this.defaultListener == null) {
			this.defaultListener = new InnerMessageListener();
			this.defaultListener.setUserListener(listener);
			// If the library returns null here, the methods that test appServerPtr report -3 or 0
			// instead of calling into it.
			this.appServerPtr = Expo4Library.instance.CSharpInitMBClient(connString);
			// Both callbacks are registered on the new handle before start can be called, so
			// events and messages from this connection reach the inner listener.
			Expo4Library.instance.CSharpRegisterOnEventCallback(this.appServerPtr, this.onEventCallback);
			Expo4Library.instance.CSharpRegisterOnMessage(this.appServerPtr, this.onMessageCallback);
		} else {
			writelog("本次调用addDefaultMBConfig无效，本函数只能调用一次");
		}
	}

	/**
	 * 返回当前模块ID
	 * 
	 * @return
	 */
	public short getDefaultAppClassID() {
		// -1 signals that no connection handle exists yet.
		if (this.appServerPtr == null) {
			return -1;
		}
		return Expo4Library.instance.CSharpGetAppClassID(this.appServerPtr);
	}

	/**
	 * 返回当前模块的Expo地址
	 * 
	 * @return
	 */
	public long getAppAddress() {
		if (this.appServerPtr == null) {
			return 0l;
		}
		return Expo4Library.instance.CSharpGetAppAddr(this.appServerPtr);
	}

	/**
	 * 创建下一个业务无关流水号
	 * 
	 * @return
	 */
	public long createNextSerialNo() {
		// 0 serves both as the library's failure value and as the "no handle" result, and
		// sendAsyncMessage treats either as a failure.
		if (this.appServerPtr == null) {
			return 0l;
		}
		return Expo4Library.instance.CSharpGetNextSerialNo(this.appServerPtr);
	}

	public long createNextSyncSerialNo() {
		if (this.appServerPtr == null) {
			return 0l;
		}
		return Expo4Library.instance.CSharpGetNextSyncSerialNo(this.appServerPtr);
	}

	/**
	 * This and getSyncHiSerialNo need no handle; InnerMessageListener reads both once to recognise
	 * replies to synchronous calls by serial.
	 */
	public long getSyncLoSerialNo() {
		return Expo4Library.instance.CSharpGetMinSyncSerialNo();
	}

	public long getSyncHiSerialNo() {
		return Expo4Library.instance.CSharpGetMaxSyncSerialNo();
	}

	/**
	 * 发送消息，
	 * 
	 * @param msg 待发送的消息
	 * @return <pre>
	 * 	-3  表示Expo4框架库没有成功建立连接			
	 * 	-4  表示当前连接还没有建立好
	 * </pre>
	 */
	public int postMessageV2(MessageV2 msg) {
		// Checks run in order: the handle exists, then the connected flag that event 523 sets. The
		// trace hook runs only after both checks pass.
		if (this.appServerPtr == null) {
			return -3;
		}
		if (!this.expoConnected) {
			this.writelog("postMessageV2失败，当前连接没有建立或者已经断开");
			return -4;
		}
		// defaultListener is non-null here because it is assigned in the same call that sets
		// appServerPtr.
		if (enableTraceMsg && this.defaultListener.userListener != null) {
			this.defaultListener.userListener.OnMessageToBus("default", msg.getHeader());
		}
		JavaMessage javaMsg = new JavaMessage(msg);
		return Expo4Library.instance.CSharpPostJavaMessage(this.appServerPtr, javaMsg);
	}

	public int postMessageV2(MessageV2 msg, PacketSerialNo serialNo) {
		if (this.appServerPtr == null) {
			return -3;
		}
		if (!this.expoConnected) {
			this.writelog("postMessageV2失败，当前连接没有建立或者已经断开");
			return -4;
		}
		if (enableTraceMsg && this.defaultListener.userListener != null) {
			this.defaultListener.userListener.OnMessageToBus("default", msg.getHeader());
		}
		JavaMessage javaMsg = new JavaMessage(msg);
		// The serial is passed both in and out. The value the library writes back is copied into
		// serialNo, so the caller sees the serial actually used.
		LongByReference pserialNo = new LongByReference(serialNo.getSerialNO());
		int ret = Expo4Library.instance.CSharpPostJavaMessage1(this.appServerPtr, javaMsg, pserialNo);
		serialNo.setSerialNO(pserialNo.getValue());
		return ret;
	}

	/**
	 * 广播消息，
	 * 
	 * @param msg 待广播的消息
	 * @return <pre>
	 * -3  表示Expo4框架库没有成功建立连接			
	 * -4  表示当前连接还没有建立好
	 * </pre>
	 */
	public int broadcastMessage(MessageV2 msg) {
		// Uses the same guards and trace hook as postMessageV2, but calls the broadcast entry of
		// the library.
		if (this.appServerPtr == null) {
			return -3;
		}
		if (!this.expoConnected) {
			this.writelog("broadcastMessage失败，当前连接没有建立或者已经断开");
			return -4;
		}
		if (enableTraceMsg && this.defaultListener.userListener != null) {
			this.defaultListener.userListener.OnMessageToBus("default", msg.getHeader());
		}
		JavaMessage javaMsg = new JavaMessage(msg);
		return Expo4Library.instance.CSharpBroadcastJavaMessage(this.appServerPtr, javaMsg);
	}

	/**
	 * 条件广播消息，
	 * 
	 * @param msg 待广播的消息
	 * @return <pre>
	 * -3  表示Expo4框架库没有成功建立连接			
	 * -4  表示当前连接还没有建立好
	 * </pre>
	 */
	public int condBroadcastMessage(MessageV2 msg) {
		// Uses the same guards as postMessageV2 and calls the conditional broadcast entry of the
		// library.
		if (this.appServerPtr == null) {
			return -3;
		}
		if (!this.expoConnected) {
			this.writelog("condBroadcastMessage失败，当前连接没有建立或者已经断开");
			return -4;
		}
		if (enableTraceMsg && this.defaultListener.userListener != null) {
			this.defaultListener.userListener.OnMessageToBus("default", msg.getHeader());
		}
		JavaMessage javaMsg = new JavaMessage(msg);
		return Expo4Library.instance.CSharpCondBroadcastJavaMessage(this.appServerPtr, javaMsg);
	}

	/**
	 * 异步发送业务消息，使用回调函数来返回发送消息的结果。
	 * 
	 * @param requestMsg 需要发送的MessageV2 消息
	 * @param exObject   自定义回调参数，异步消息发送结束后，会作为参数传入 callback 回调函数中
	 * @param callback   回调函数实现类
	 * @param maxTime    指定超时时间,单位 ms
	 * @param errInfo    发送错误的信息
	 * @see com.selmetix.mb.client.intf.IAsyncMsgCallback
	 * @return
	 */
	public boolean sendAsyncMessage(MessageV2 requestMsg, Object exObject, IAsyncMsgCallback callback, int maxTime,
			StringBuffer errInfo) {

		// Only the connection flag is checked here. A missing handle shows up next, because
		// createNextSerialNo then returns 0.
		if (!this.expoConnected) {
			this.writelog("sendAsyncMessage失败，当前连接没有建立或者已经断开");
			return false;
		}
		// Turns on async handling for this listener from here on. Until the first asynchronous
		// send, the timeout task and processAsyncMsgCallbackSucc do nothing.
		this.defaultListener.setUseAsyncMsgCallback(true);
		long Serial = this.createNextSerialNo();
		if (Serial == 0) {
			errInfo.append("不能获取异步步流水号，应该是Expo4的连接对象没有初始化成功");
			return false;
		}
		if (callback == null) {
			errInfo.append("参数callback不能为null");
			return false;
		}
		// The callback is registered before posting, so a reply that arrives immediately can find
		// its entry. If the post fails, the entry is removed again.
		this.defaultListener.registerAsyncMsgCallback(Serial, exObject, callback, maxTime);
		PacketSerialNo serialNo = new PacketSerialNo(Serial);
		int ret = this.postMessageV2(requestMsg, serialNo);
		if (ret != 0) {
			this.defaultListener.unregisterAsyncMsgCallback(Serial);
			errInfo.append("errCode:").append(ret).append(",").append("postMessage失败");
			return false;
		}
		// true only means the post succeeded. The outcome reaches the callback later, either with
		// the reply, through the timer on timeout, or from onDisconnectEvent.
		return true;
	}

	/**
	 * 同步调用业务消息
	 * 
	 * @param requestMsg  发送的消息
	 * @param milliseconds 返回消息超时的等待时间，单位毫秒
	 * @return <pre>
	 * -1  底层错误				
	 * -3  表示Expo4框架库没有成功建立连接
	 * -5  等待返回消息超时
	 * </pre>
	 */
	public MessageV2Return sendMessage(final MessageV2 requestMsg, final int milliseconds) {
		// Returns -3 when no handle exists and 552 when disconnected; 552 is the same code that
		// OnEvent treats as a disconnect.
		if (this.appServerPtr == null) {
			return new MessageV2Return(-3, "Expo4接口库还没有初始化连接");
		}
		if (!this.expoConnected) {
			MessageV2Return retMessage = new MessageV2Return(552, "连接处于断开状态");
			return retMessage;
		}
		// The serial comes from the synchronous range, which lets processSyncMsgSucc tell the
		// reply apart from asynchronous traffic.
		long sno = this.createNextSyncSerialNo();
		if (sno == 0) {
			return new MessageV2Return(-1, "不能获取同步流水号，应该是Expo4的连接对象没有初始化成功");
		}
		SyncUserMessage syncMsg = new SyncUserMessage();
		syncMsg.setRequestMsg(requestMsg);
		ReentrantLock lockObject = new ReentrantLock();
		Condition condObj = lockObject.newCondition();
		// The lock is held from before registration until await releases it. processSyncMsgSucc
		// must take the same lock to signal, so a fast reply cannot signal before this thread
		// waits and be lost.
		lockObject.lock();
		try {
			this.defaultListener.registerSyncMsgSno(sno, syncMsg, lockObject, condObj);
			PacketSerialNo serialNo = new PacketSerialNo(sno);
			int ret = this.postMessageV2(requestMsg, serialNo);
			if (ret != 0) {
				this.defaultListener.unregisterSyncMsgSno(sno);
				return new MessageV2Return(ret, "postMessage失败");
			}
			// 用实际发送时使用的流水号更新请求消息头
			requestMsg.getHeader().setPkgSerialNO(serialNo.getSerialNO());
			try {
				// await releases the lock while waiting and returns false once the time runs out.
				// The entry is removed in either case, so a late reply only produces a log line in
				// processSyncMsgSucc.
				boolean msgReturnOk = condObj.await(milliseconds, TimeUnit.MILLISECONDS);
				this.defaultListener.unregisterSyncMsgSno(sno);
				if (!msgReturnOk) {
					// 返回消息超时
					StringBuffer sb = new StringBuffer();
					sb.append("同步消息调用超时,").append("超时时间:").append(milliseconds).append("ms").append(",AppClassID:")
							.append(requestMsg.getHeader().getCommandClass()).append(",CmdValue:")
							.append(requestMsg.getHeader().getCommandValue());
					return new MessageV2Return(-5, sb.toString());
				}
				// The response is null when the condition was signalled without a reply being set,
				// for example when building the disconnect reply threw IOException.
				if (syncMsg.getResponseMsg() == null) {
					MessageV2Return result = new MessageV2Return(-1,
							"同步消息返回，但是返回的消息对象为null，该情况可能是发生断线的时候，java包装库在取消了同步消息的动作时候发生错误");
					return result;
				}
				// An error reply becomes a failed result, carrying the code and text that
				// getErrInfo extracts.
				if (syncMsg.getResponseMsg().isErrMsg()) {
					// 如果是错误的消息
					StringBuffer errInfo = new StringBuffer();
					short errCode = syncMsg.getResponseMsg().getErrInfo(errInfo);
					return new MessageV2Return(errCode, errInfo.toString());
				} else {
					MessageV2Return result = new MessageV2Return();
					result.setSucc(true);
					result.setV2Msg(syncMsg.getResponseMsg());
					return result;
				}
			} catch (InterruptedException ex) {
				// 发生中断异常
				this.defaultListener.unregisterSyncMsgSno(sno);
				return new MessageV2Return(ret, "线程发生中断异常");
			}
		} finally {
			// Released on every path, including the early returns inside the try.
			lockObject.unlock();
		}
	}

	/**
	 * 同步调用业务消息
	 * 
	 * @param requestMsg  发送的消息
	 * @param responseMsg 返回的消息
	 * @param milliseconds 返回消息超时的等待时间，单位毫秒
	 * @param errInfo     发送请求的错误信息
	 * @return
	 */
	public boolean sendMessage(final MessageV2 requestMsg, MessageV2 responseMsg, final int milliseconds,
			StringBuffer errInfo) {
		// Delegates to the other sendMessage. On success it copies the header, sky header and body
		// into the caller's responseMsg, so responseMsg and errInfo must be non-null.
		MessageV2Return resp = this.sendMessage(requestMsg, milliseconds);
		if (resp.isSucc()) {
			resp.getV2Msg().getHeader().copyTo(responseMsg.getHeader());
			resp.getV2Msg().getSkyheader().copyTo(responseMsg.getSkyheader());
			byte[] msgData = resp.getV2Msg().getMsgBody();
			responseMsg.setMsgBody(msgData);
			return true;
		}
		errInfo.append("ErrCode:").append(resp.getErrCode()).append(",").append(resp.getErrInfo().toString());
		return false;
	}

	/**
	 * 连接expo
	 * 
	 * @return <pre>
	 * 	-3  表示还没有调用addDefaultMBConfig设置连接
	 * </pre>
	 */
	public synchronized int start() {
		// Synchronized with stop. A second start returns 0 without calling the library again.
		if (this.expoStarted) {
			return 0;
		}
		if (this.appServerPtr == null) {
			this.writelog("调用start函数前必须先调用addDefaultMBConfig函数设置Expo的连接字符串");
			return -3;
		}
		int ret = Expo4Library.instance.CSharpStartMBClient(this.appServerPtr);
		if (ret == 0) {
			// expoStarted only records that start succeeded. Sending depends on expoConnected,
			// which the 523 and 552 events set and clear.
			this.expoStarted = true;
		}
		return ret;
	}

	/**
	 * 停止expo连接
	 * 
	 * @return <pre>
	 * 	-3  表示还没有启动或者Expo4框架库没有初始化连接
	 * </pre>
	 */
	public synchronized int stop() {
		// Returns -3 unless a successful start came first; expoStarted is cleared only when the
		// library reports 0.
		if (!this.expoStarted) {
			return -3;
		}
		if (this.appServerPtr == null) {
			return -3;
		}
		int ret = Expo4Library.instance.CSharpStopMBClient(this.appServerPtr);
		if (ret == 0) {
			this.expoStarted = false;
		}
		return ret;
	}

	/**
	 * 为每个连接配置信息 加入一个触发事件的类
	 *
	 */
	private class OnMBClientEventCallbackImpl implements IMBOnEventCallback {

		@Override
		public void callback(String mbClientName, int eventCode, String eventInfo) {
			if (defaultListener != null) {
				// Passes the wrapper's connectionName rather than the name the library supplied.
				defaultListener.OnEvent(connectionName, eventCode, eventInfo);
			}
		}
	}

	private class OnMessageCallbackImpl implements IMBOnMessageCallback {

		@Override
		public void callback(String mbClientName, JavaMessage msg) {
			if (defaultListener != null) {
				// Conversion and dispatch run on the thread that invokes the callback. Exceptions
				// are printed so they do not propagate back into the native caller.
				MessageV2 v2Msg = msg.toMessageV2();
				try {
					defaultListener.OnMessage(connectionName, v2Msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Holds the per-call state of one blocked sendMessage: the holder for the reply, plus the
	 * caller's lock and condition. Code that signals must hold lockObj.
	 */
	private class SyncMsgWaitState {
		private SyncUserMessage syncMsgObj;
		private Condition syncCondObj;
		private Lock lockObj;

		public void setSyncMsgObj(SyncUserMessage syncMsgObj) {
			this.syncMsgObj = syncMsgObj;
		}

		public void setLockObj(Lock lockObj) {
			this.lockObj = lockObj;
		}

		public void setSyncCondObj(Condition syncCondObj) {
			this.syncCondObj = syncCondObj;
		}
	}

	/**
	 * Holds the per-call state of one sendAsyncMessage. sendTime is stamped at construction, which
	 * happens at registration.
	 */
	private class ASyncMsgCallbackState {
		public Object exObject;
		public IAsyncMsgCallback callback;
		public int maxWaitTime;
		public Date sendTime;

		public ASyncMsgCallbackState() {
			this.sendTime = new Date();
		}

		/**
		 * For example, with maxWaitTime 3000 and 3200 ms elapsed, this returns true. Checks happen
		 * only on timer ticks, so the callback can fire up to about five seconds after the
		 * deadline.
		 */
		public boolean isTimeOut() {
			Date now = new Date();
			long passTime = now.getTime() - this.sendTime.getTime();
			return passTime >= this.maxWaitTime;
		}
	}

	/**
	 * Sits between the library callbacks and the user's listener. It keeps two concurrent maps
	 * keyed by serial number, one for blocked synchronous callers and one for pending asynchronous
	 * callbacks.
	 */
	private class InnerMessageListener implements IMBMessageV2Listener {

		private IMBMessageV2Listener userListener;
		private boolean useAsyncMsgCallback = false;
		private long minSyncSno;
		private long maxSyncSno;
		private ConcurrentHashMap<Long, SyncMsgWaitState> syncWaitingEvents = new ConcurrentHashMap<Long, SyncMsgWaitState>();
		private ConcurrentHashMap<Long, ASyncMsgCallbackState> asyncCallbackEvents = new ConcurrentHashMap<Long, ASyncMsgCallbackState>();
		private java.util.Timer asyncMsgTimeoutTimer;

		private class CalcSyncMsgTimeoutTask extends java.util.TimerTask {

			@Override
			public void run() {
				if (!useAsyncMsgCallback) {
					return;
				}
				// 使用一个变量保存这个值，防止这个值的在遍历过程中变化了，会有可能抛出异常
				Object[] asyncSnoArray = asyncCallbackEvents.keySet().toArray();
				for (int i = 0; i < asyncSnoArray.length; i++) {
					ASyncMsgCallbackState callbackState = asyncCallbackEvents.get(asyncSnoArray[i]);
					if (callbackState != null && callbackState.isTimeOut()) {
						// The entry is removed before the callback runs, so a reply arriving later
						// no longer matches it.
						unregisterAsyncMsgCallback((long) asyncSnoArray[i]);
						try {
							// On timeout the callback gets a null reply and the success flag
							// false.
							callbackState.callback.OnAsyncCallCompleted(null, callbackState.exObject, false, "异步消息回调等待超时");
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

		/**
		 * Reads the synchronous serial range from the library once. The timeout check runs first
		 * after 1 s and then every 5 s.
		 */
		InnerMessageListener() {
			minSyncSno = getSyncLoSerialNo();
			maxSyncSno = getSyncHiSerialNo();
			asyncMsgTimeoutTimer = new java.util.Timer();
			asyncMsgTimeoutTimer.schedule(new CalcSyncMsgTimeoutTask(), 1000, 5000);
		}

		public void setUseAsyncMsgCallback(boolean useAsyncMsgCallback) {
			this.useAsyncMsgCallback = useAsyncMsgCallback;
		}

		/**
		 * put replaces any existing entry that has the same serial.
		 */
		public void registerSyncMsgSno(long sno, SyncUserMessage syncMsg, Lock lockObj, Condition condObj) {
			SyncMsgWaitState waitStateObj = new SyncMsgWaitState();
			waitStateObj.setSyncMsgObj(syncMsg);
			waitStateObj.setLockObj(lockObj);
			waitStateObj.setSyncCondObj(condObj);
			this.syncWaitingEvents.put(sno, waitStateObj);
		}

		public void unregisterSyncMsgSno(long sno) {
			this.syncWaitingEvents.remove(sno);
		}

		public void registerAsyncMsgCallback(long sno, Object exObject, IAsyncMsgCallback callback, int maxWaitTime) {
			ASyncMsgCallbackState stateObj = new ASyncMsgCallbackState();
			stateObj.exObject = exObject;
			stateObj.callback = callback;
			stateObj.maxWaitTime = maxWaitTime;
			this.asyncCallbackEvents.put(sno, stateObj);
		}

		public void unregisterAsyncMsgCallback(long sno) {
			this.asyncCallbackEvents.remove(sno);
		}

		public void setUserListener(IMBMessageV2Listener userListener) {
			this.userListener = userListener;
		}

		/**
		 * The connected flag is cleared first so new sends fail at once. Both key sets are copied
		 * to arrays before the maps are walked, so entries removed meanwhile show up as null
		 * lookups and are skipped.
		 */
		private void onDisconnectEvent() {
			expoConnected = false;
			Object[] syncSnoSet = syncWaitingEvents.keySet().toArray();
			Object[] AsyncSnoset = asyncCallbackEvents.keySet().toArray();
			for (int i = 0; i < syncSnoSet.length; i++) {
				SyncMsgWaitState waitStateObj = syncWaitingEvents.get(syncSnoSet[i]);
				if (waitStateObj != null) {
					// The caller holds this lock until it enters await, so this blocks until the
					// caller is waiting. Only then is the reply set and the condition signalled.
					waitStateObj.lockObj.lock();
					try {
						try {
							// Builds a reply carrying code 552 from the original request, so the
							// woken sendMessage returns it as its response.
							MessageV2 respMsg = waitStateObj.syncMsgObj.getRequestMsg().replyCommRsp((short) 552,
									"当前连接已经断开，本次同步消息调用取消");
							// waitStateObj.syncMsgObj.getResponseMsg()赋值之前前需要进行加锁
							waitStateObj.syncMsgObj.setResponseMsg(respMsg);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						// waitStateObj.syncCondObj.signal需要在锁内调用
						waitStateObj.syncCondObj.signal();
					} finally {
						waitStateObj.lockObj.unlock();
					}
				}
			}
			// Each pending asynchronous call is removed, then its callback runs with a null reply
			// and the success flag false.
			for (int i = 0; i < AsyncSnoset.length; i++) {
				long sno = (long) AsyncSnoset[i];
				ASyncMsgCallbackState callbackState = asyncCallbackEvents.get(sno);
				if (callbackState != null) {
					this.unregisterAsyncMsgCallback(sno);
					if (callbackState.callback != null) {
						try {
							callbackState.callback.OnAsyncCallCompleted(null, callbackState.exObject, false,
									"当前连接已经断开，本次异步步消息回调取消");
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		private void onConnectedEvent() {
			expoConnected = true;
		}

		private boolean processSyncMsgSucc(MessageV2 message) {
			// A message counts as a synchronous reply only if all of these hold: it is Forward, it
			// is Answer or CommRsp, its serial lies within the library's sync range, and the
			// serial is registered. Otherwise false lets the async and user handling try it.
			if (message.getHeader().getDeliverType() != PacketHeader.DeliverType.Forward) {
				return false;
			}
			if (message.getHeader().getMessageType() != PacketHeader.MessageType.Answer
					&& message.getHeader().getMessageType() != PacketHeader.MessageType.CommRsp) {
				return false;
			}
			long msgSno = message.getHeader().getPkgSerialNO();
			if (msgSno < minSyncSno || msgSno > maxSyncSno) {
				return false;
			}
			// A missing entry usually means sendMessage has already timed out and unregistered
			// this serial.
			SyncMsgWaitState waitStateObj = this.syncWaitingEvents.get(msgSno);
			if (waitStateObj == null) {
				StringBuffer sb = new StringBuffer();
				sb.append("消息 AppClassID:").append(message.getHeader().getCommandClass()).append(",CmdValue:")
						.append(message.getHeader().getCommandValue()).append(",MsgSno:").append(msgSno)
						.append(" 是一个同步消息的应答，但是没有找到对应流水号的注册信息对象，一般情况下表示该消息的请求超时了");
				writelog(sb.toString());
				return false;
			}
			// The reply is stored under the caller's lock, so the woken thread sees it once await
			// returns.
			waitStateObj.lockObj.lock();
			try {
				waitStateObj.syncMsgObj.setResponseMsg(message);
				waitStateObj.syncCondObj.signal();
				return true;
			} finally {
				waitStateObj.lockObj.unlock();
			}
		}

		private boolean processAsyncMsgCallbackSucc(MessageV2 message) {
			// Applies the same delivery and type filters as the synchronous path, but has no range
			// check; a message matches only if its serial is in the map.
			if (!useAsyncMsgCallback) {
				return false;
			}
			if (message.getHeader().getDeliverType() != PacketHeader.DeliverType.Forward) {
				return false;
			}
			if (message.getHeader().getMessageType() != PacketHeader.MessageType.Answer
					&& message.getHeader().getMessageType() != PacketHeader.MessageType.CommRsp) {
				return false;
			}
			long msgSno = message.getHeader().getPkgSerialNO();
			ASyncMsgCallbackState callbackState = asyncCallbackEvents.get(msgSno);
			if (callbackState == null) {
				return false;
			}
			this.unregisterAsyncMsgCallback(msgSno);
			if (callbackState.callback == null) {
				StringBuffer sb = new StringBuffer();
				sb.append("消息 AppClassID:").append(message.getHeader().getCommandClass()).append(",CmdValue:")
						.append(message.getHeader().getCommandValue()).append(",MsgSno:").append(msgSno)
						.append(" 是一个异步消息的应答，但是该消息异步调用的时候没有注册回调函数");
				writelog(sb.toString());
			} else {
				// An error reply still reaches the callback, with the success flag false and the
				// text from getErrInfo.
				if (message.isErrMsg()) {
					StringBuffer sb = new StringBuffer();
					message.getErrInfo(sb);
					callbackState.callback.OnAsyncCallCompleted(message, callbackState.exObject, false, sb.toString());
				} else {
					callbackState.callback.OnAsyncCallCompleted(message, callbackState.exObject, true, "");
				}
			}
			return true;
		}

		@Override
		public void OnMessage(String configName, MessageV2 message) throws Exception {
			if ((enableTraceMsg) && (userListener != null)) {
				userListener.OnMessageFromBus("default", message.getHeader());
			}
			// 处理业务层的同步消息
			if (this.processSyncMsgSucc(message)) {
				return;
			}
			// 处理异步消息
			if (this.processAsyncMsgCallbackSucc(message)) {
				return;
			}
			// 直接忽略非请求消息
			if (message.getHeader().getMessageType() != PacketHeader.MessageType.Request) {
				return;
			}
			if (userListener != null) {
				try {
					userListener.OnMessage(configName, message);
				} catch (Exception e) {
					writelog(MessageFormat.format("method onMessage failed. appclassId={0},commandId={1}",
							message.getHeader().getCommandClass(),
							message.getHeader().getCommandValue()));
					writelog(e.getMessage());
					e.printStackTrace();
				}
			}
		}

		@Override
		public void OnEvent(String configName, int eventCode, String eventInfo) {
			// Internal state is updated first: 523 sets and 552 clears the connected flag. Every
			// event code, including these two, is then passed on to the user listener.
			switch (eventCode) {
			case 523:
				onConnectedEvent();
				break;
			case 552:
				onDisconnectEvent();
				break;
			}
			if (userListener != null) {
				userListener.OnEvent(configName, eventCode, eventInfo);
			}
		}

		@Override
		public void OnMessageFromBus(String configName, PacketHeader headerInfo) {
			// Passes the trace hook on only while tracing is enabled and a user listener is set.
			if (enableTraceMsg && (userListener != null)) {
				userListener.OnMessageFromBus(configName, headerInfo);
			}
		}

		@Override
		public void OnMessageToBus(String configName, PacketHeader headerInfo) {
			if ((enableTraceMsg) && (userListener != null)) {
				userListener.OnMessageToBus(configName, headerInfo);
			}
		}
	}

	/**
	 * 内部的logger实现类
	 *
	 */
	private class InnerLogger implements IExpo4Logger {

		private SimpleDateFormat sdf;

		InnerLogger() {
			this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		@Override
		public void writeLog(String info) {
			StringBuffer sb = new StringBuffer();
			// Each line is the timestamp, two spaces, then the message.
			sb.append(this.sdf.format(new Date())).append("  ").append(info);
			System.out.println(sb.toString());
		}
	}

	/**
	 * 得到当前使用的Logger
	 * 
	 * @return
	 */
	public IExpo4Logger getLogger() {
		// Returns whatever setLogger last assigned, which may be null.
		return this.defaultLogger;
	}
}
