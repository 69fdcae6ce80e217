/*
 * Turns command headers and parameter objects into MessageV2 messages and hands them to the
 * Expo4Warper obtained from the AppServer, for synchronous request/response, fire-and-forget or
 * callback-based asynchronous sends, broadcast and multicast. Overloads taking a CommandHeader
 * build the message through CommandHeader's normal, broadcast or multicast factory and attach the
 * serialized IParameters as the body. After that they follow the same path as the overloads that
 * take a ready MessageV2. Every call writes a log line before sending; failed sends are logged and
 * reported as null or false, while exceptions from serialization or the wrapper propagate to the
 * caller.
 */
package com.selmetix.mb.client.comm;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.AbstractAsyncMsgCallback;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.ext.declare.ExpoLogger;
import com.selmetix.mb.client.ext.declare.parameter.IParameters;

import java.text.MessageFormat;

/**
 * 通信代理公共类
 */
public class CommonProxy {

	/**
	 * Only read through getExpo4Warper() at each send, so the wrapper is looked up per call rather
	 * than kept here.
	 */
	private AppServer server;

	public CommonProxy(AppServer server) {
		this.server = server;
	}

	/**
	 * 同步请求
	 * 
	 * @param header
	 * @param request
	 * @param reponse
	 * @param milliSeconds
	 *            超时间时间(Milliseconds)
	 * @return
	 * @throws Exception
	 */
	public IParameters doSynCommandProxy(CommandHeader header,
			IParameters request, IParameters reponse, int milliSeconds)
			throws Exception {
		// Handed to sendMessage; its content is written to the log only when the send returns
		// false.
		StringBuffer errInfo = new StringBuffer();

		MessageV2 v2Msg = CommandHeader
				.getNormalMessageV2FromCommandHeader(header);
		byte[] requestBytes = request.serialize();
		v2Msg.setMsgBody(requestBytes);

		ExpoLogger.writeLog("Call Expo4Warper.sendMessage()"
				+ ", commandHeader = " + header.toString());
		// Empty container that sendMessage is given to fill; its header and body are read only
		// after a true result.
		MessageV2 responseMsg = new MessageV2();
		if (server.getExpo4Warper().sendMessage(v2Msg, responseMsg,
				milliSeconds, errInfo)) {
			byte[] respData = responseMsg.getMsgBody();
			ExpoLogger.writeLog("Expo4Warper.sendMessage()"
					+ " return, commandId  = "
					+ responseMsg.getHeader().getCommandValue());

			// Fills the caller-supplied reponse object in place, so the returned value is the same
			// instance the caller passed in.
			reponse.deserialize(respData);

			return reponse;
		} else {
			ExpoLogger.writeLog(errInfo.toString());
		}

		// Reached only after a failed send; callers must treat null as failure because no
		// exception is raised for it.
		return null;
	}

	/**
	 * 异步请求
	 * 
	 * @param header
	 * @param request
	 * @param exObject
	 *            回调时交给回调方法的object，用户自己定义
	 * @param callback
	 *            回调方法
	 * @param milliSeconds
	 *            超时间时间(Milliseconds)
	 * @return
	 * @throws Exception
	 */
	public boolean doASynCommandProxy(CommandHeader header,
			IParameters request, Object exObject,
			AbstractAsyncMsgCallback callback, int milliSeconds)
			throws Exception {
		// Unlike the synchronous overload, no reply is returned here: exObject and callback are
		// passed to sendAsyncMessage, and the boolean only reports whether that call returned
		// true.
		StringBuffer errInfo = new StringBuffer();
		MessageV2 msg = CommandHeader
				.getNormalMessageV2FromCommandHeader(header);
		byte[] requestBytes = request.serialize();

		msg.setMsgBody(requestBytes);
		ExpoLogger.writeLog("Call Expo4Warper.sendAsyncMessage()"
				+ ", commandHeader = " + header.toString());

		if (!server.getExpo4Warper().sendAsyncMessage(msg, exObject, callback,
				milliSeconds, errInfo)) {
			ExpoLogger.writeLog(errInfo.toString());

			return false;
		}

		return true;
	}

	/**
	 * 异步请求
	 * 
	 * @param header
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public boolean doASynCommandProxy(CommandHeader header, IParameters request)
			throws Exception {
		// Fire-and-forget variant with no callback or timeout; success is judged only by
		// postMessageV2 returning 0.
		MessageV2 msg = CommandHeader
				.getNormalMessageV2FromCommandHeader(header);
		byte[] requestBytes = request.serialize();

		msg.setMsgBody(requestBytes);
		ExpoLogger.writeLog("Call Expo4Warper.postMessageV2()"
				+ ", commandHeader = " + header.toString());
		int ret = server.getExpo4Warper().postMessageV2(msg);

		if (ret == 0) {
			return true;
		} else {
			// Any nonzero code is logged as text, e.g. ret = -4 logs the fixed message for code
			// -4, while an unlisted code such as -7 logs the generic unknown-error text with -7.
			ExpoLogger.writeLog(getExceptionMessage(ret));

			return false;
		}
	}

	/**
	 * 广播请求
	 * 
	 * @param header
	 * @param msgBody
	 * @return
	 */
	public boolean doBroadcastCommandProxy(CommandHeader header, byte[] msgBody) {
		// Uses the broadcast factory instead of the normal one, and takes the body as raw bytes,
		// so the IParameters overload below just serializes and delegates here.
		MessageV2 msg = CommandHeader
				.getBroadcastMessageV2FromCommandHeader(header);

		msg.setMsgBody(msgBody);

		ExpoLogger.writeLog("Call Expo4Warper.broadcastMessage()"
				+ ", commandHeader = " + header.toString());
		int ret = server.getExpo4Warper().broadcastMessage(msg);

		if (ret == 0) {
			return true;
		} else {
			ExpoLogger.writeLog(getExceptionMessage(ret));

			return false;
		}
	}

	/**
	 * 广播请求
	 * 
	 * @param header
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public boolean doBroadcastCommandProxy(CommandHeader header,
			IParameters request) throws Exception {
		return doBroadcastCommandProxy(header, request.serialize());
	}

	/**
	 * 组播请求
	 * 
	 * @param header
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public boolean doMulticastCommandProxy(CommandHeader header,
			IParameters request) throws Exception {
		// Built with the multicast factory and sent through condBroadcastMessage; as with the
		// other int-returning sends, 0 means success.
		MessageV2 msg = CommandHeader
				.getMulticastMessageV2FromCommandHeader(header);
		byte[] requestBytes = request.serialize();

		msg.setMsgBody(requestBytes);
		ExpoLogger.writeLog("Call Expo4Warper.postMessageV2()"
				+ ", commandHeader = " + header.toString());
		int ret = server.getExpo4Warper().condBroadcastMessage(msg);

		if (ret == 0) {
			return true;
		} else {
			ExpoLogger.writeLog(getExceptionMessage(ret));

			return false;
		}
	}

	/**
	 * 返回异常信息
	 * 
	 * @param ret
	 * @return
	 */
	private String getExceptionMessage(int ret) {
		// Maps the four known codes -1 to -4 to fixed descriptions; any other value, positive ones
		// included, falls to the last branch and keeps its own number. MessageFormat formats the
		// number by locale, so a code such as -1000 would print with a grouping separator.
		if (ret == -1) {
			return MessageFormat.format("ErrCode:{0},{1}", -1, "发送失败");
		} else if (ret == -2) {
			return MessageFormat.format("ErrCode:{0},{1}", -2, "AppServer实例不存在");
		} else if (ret == -3) {
			return MessageFormat.format("ErrCode:{0},{1}", -3, "Expo4的IAppServer对象实例指针为空");
		} else if (ret == -4) {
			return MessageFormat.format("ErrCode:{0},{1}", -4,
					"postMessageV2失败，当前连接没有建立或者已经断开");
		} else {
			return MessageFormat.format("ErrCode:{0},{1}", ret, "未知异常");
		}
	}

	/**
	 * 同步请求
	 * 
	 * @param message
	 * @param milliSeconds
	 *            超时间时间(Milliseconds)
	 * @return
	 * @throws Exception
	 */
	public MessageV2 doSynCommandProxy(MessageV2 message, int milliSeconds)
			throws Exception {
		// Sends an already built message unchanged and returns the raw response MessageV2 without
		// deserializing its body, or null on failure.
		StringBuffer errInfo = new StringBuffer();

		ExpoLogger.writeLog("Call Expo4Warper.sendMessage()"
				+ ", commandHeader = " + message.getHeader().toString());
		MessageV2 responseMsg = new MessageV2();
		if (server.getExpo4Warper().sendMessage(message, responseMsg,
				milliSeconds, errInfo)) {
			ExpoLogger.writeLog("Expo4Warper.sendMessage()"
					+ " return, commandId  = "
					+ responseMsg.getHeader().getCommandValue());

			return responseMsg;
		} else {
			ExpoLogger.writeLog(errInfo.toString());

			return null;
		}
	}

	/**
	 * 异步请求
	 * 
	 * @param message
	 * @param stateObj
	 *            回调时交给回调方法的object，用户自己定义
	 * @param callback
	 *            回调方法
	 * @param milliSeconds
	 *            超时间时间(Milliseconds)
	 * @return
	 * @throws Exception
	 */
	public boolean doASynCommandProxy(MessageV2 message, Object stateObj,
			AbstractAsyncMsgCallback callback, int milliSeconds)
			throws Exception {
		// Same as the header-based callback overload, but the caller supplies the complete
		// MessageV2, body included.
		StringBuffer errInfo = new StringBuffer();

		ExpoLogger.writeLog("Call Expo4Warper.sendAsyncMessage()"
				+ ", commandHeader = " + message.getHeader().toString());
		if (!server.getExpo4Warper().sendAsyncMessage(message, stateObj,
				callback, milliSeconds, errInfo)) {
			ExpoLogger.writeLog(errInfo.toString());

			return false;
		}

		return true;
	}

	/**
	 * 异步请求
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public boolean doASynCommandProxy(MessageV2 message) throws Exception {
		// The caller owns the body; this overload only logs, posts and maps the int result.
		ExpoLogger.writeLog("Call Expo4Warper.postMessageV2()"
				+ ", commandHeader = " + message.getHeader().toString());
		int ret = server.getExpo4Warper().postMessageV2(message);

		if (ret == 0) {
			return true;
		} else {
			ExpoLogger.writeLog(getExceptionMessage(ret));

			return false;
		}
	}

	/**
	 * 广播请求
	 * 
	 * @param message
	 * @return
	 */
	public boolean doBroadcastCommandProxy(MessageV2 message) {
		// Same broadcast call and result handling as the header-based version, without building or
		// filling the message.
		ExpoLogger.writeLog("Call Expo4Warper.broadcastMessage()"
				+ ", commandHeader = " + message.getHeader().toString());
		int ret = server.getExpo4Warper().broadcastMessage(message);

		if (ret == 0) {
			return true;
		} else {
			ExpoLogger.writeLog(getExceptionMessage(ret));

			return false;
		}
	}

	/**
	 * 组播请求
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public boolean doMulticastCommandProxy(MessageV2 message) throws Exception {
		// Same condBroadcastMessage path as the header-based multicast, with the message sent
		// exactly as given.
		ExpoLogger.writeLog("Call Expo4Warper.postMessageV2()"
				+ ", commandHeader = " + message.getHeader().toString());
		int ret = server.getExpo4Warper().condBroadcastMessage(message);

		if (ret == 0) {
			return true;
		} else {
			ExpoLogger.writeLog(getExceptionMessage(ret));

			return false;
		}
	}
}
