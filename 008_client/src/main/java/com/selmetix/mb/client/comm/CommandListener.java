/*
 * Receives bus messages for an application and routes them. A chain of early returns drops error
 * messages for this class ID after logging them, answers and common responses, this application's
 * own broadcasts, and forwards meant for another class. Anything left may first pass through an
 * optional bus-message hook. Forwards are then run as request/response commands through the
 * command manager, with replies posted via the AppServer's wrapper, while broadcasts and
 * conditional broadcasts go to handlers that return nothing. Events and bus traffic notices are
 * only logged.
 */
package com.selmetix.mb.client.comm;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.bean.CommandItem;
import com.selmetix.mb.client.comm.exception.ExceptionBase;
import com.selmetix.mb.client.comm.exception.OutputArgsNotDefinedException;
import com.selmetix.mb.client.comm.intf.IGetMessageTypeHandler;
import com.selmetix.mb.client.comm.intf.IOnCommand;
import com.selmetix.mb.client.comm.intf.MsgProcessProxy;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.ext.declare.ExpoLogger;
import com.selmetix.mb.client.intf.IMBMessageV2Listener;

import java.text.MessageFormat;

public class CommandListener implements IMBMessageV2Listener {
	private IOnCommand commandManager;

	private AppServer proxy;
	private IGetMessageTypeHandler msgTypeHandler;
	private MsgProcessProxy msgProcessProxy;

	public CommandListener(AppServer proxy,IOnCommand commandManager){
		this.proxy = proxy;
		this.commandManager = commandManager;

		if (commandManager instanceof IGetMessageTypeHandler) {
			msgTypeHandler = (IGetMessageTypeHandler) commandManager;

			// The bus handler is read here; if none is set yet, the proxy is created when a
			// handler is first seen in OnMessage.
			if (msgTypeHandler.getBusMessageProcessHandler() != null) {
				msgProcessProxy = new MsgProcessProxy(
						msgTypeHandler.getBusMessageProcessHandler());
			}
		}
	}

	public void OnMessage(String configName, MessageV2 message)
			throws Exception {
		// Error messages are logged and dropped only when their command class is this
		// application's. Other error messages continue down the chain.
		if (message.isErrMsg()
				&& message.getHeader().getCommandClass() == proxy
						.getAppClassID()) {
			StringBuffer errInfo = new StringBuffer();
			short errCode = message.getErrInfo(errInfo);
			ExpoLogger.writeLog(configName, errCode, errInfo.toString());
			return;
		}

		// Answer and CommRsp messages are never passed to handlers.
		if (message.getHeader().getMessageType() == PacketHeader.MessageType.Answer
				|| message.getHeader().getMessageType() == PacketHeader.MessageType.CommRsp) {
			return;
		}
		
		// Broadcasts and conditional broadcasts whose source is this application's own address are
		// dropped, so the application does not handle messages it sent itself.
		if (message.getHeader().getDeliverType() == PacketHeader.DeliverType.Broadcast
				&& message.getHeader().getSourceAddr() == proxy
						.getAppAddress()) {
			return;
		}

		if (message.getHeader().getDeliverType() == PacketHeader.DeliverType.CondBroadcast
				&& message.getHeader().getSourceAddr() == proxy
						.getAppAddress()) {
			return;
		}
		
		if (message.getHeader().getDeliverType() == PacketHeader.DeliverType.Forward
				&& message.getHeader().getCommandClass() != proxy
						.getAppClassID()) {
			return;
		}

		if (commandManager == null) {
			return;
		}
		
		// The hook runs before any dispatch, and a false result stops further handling. If no hook
		// existed when the listener was built, its proxy is created here on first use.
		if (msgTypeHandler.getBusMessageProcessHandler() != null
				) {
			if (msgProcessProxy == null) {
				msgProcessProxy = new MsgProcessProxy(
						msgTypeHandler.getBusMessageProcessHandler());
			}

			try {
				boolean next = msgProcessProxy
						.proxyOnProcessBusMessage(proxy, message);

				if (!next) {
					return;
				}
			} catch (Exception err) {
				// Only forwards get a CommRsp error reply. The code is 500 unless the exception is
				// an ExceptionBase carrying its own code, and the text is cut to 512 characters,
				// so a 600-character message keeps its first 512.
				if (message.getHeader().getDeliverType() ==  PacketHeader.DeliverType.Forward) {
					short errCode = 500;
					String errorMsg = err.getMessage();
					if(errorMsg != null && errorMsg.length() > 512){
						errorMsg = errorMsg.substring(0,512);
					}
					if (err instanceof ExceptionBase) {
						errCode = ((ExceptionBase) err).getErrorCode();
					}
					
					MessageV2 m = message.replyCommRsp(errCode, errorMsg);
					
					proxy.getExpo4Warper().postMessageV2(m);
				}
				
				StringBuilder sb = new StringBuilder();
				sb.append("cmd:").append(message.getHeader().getCommandValue());
				sb.append(", errInfo:").append(err.getMessage());
				ExpoLogger.writeLog(sb.toString());
				
				return;
			}
		}
		
		// A forward runs only when it targets this class ID and a normal handler is set. The
		// serialized output of onCommand becomes the reply body.
		if(message.getHeader().getDeliverType() == PacketHeader.DeliverType.Forward){
			try {
				if (message.getHeader().getCommandClass() == proxy.getAppClassID() &&
						msgTypeHandler.getOnNormalCommandHandler() != null) {
					CommandItem command = new CommandItem();
					command.setHeader(CommandHeader
							.getCommandHeaderFromMessage(message));
					command.setBodyData(message.getMsgBody());

					MessageV2 respMsg = message.reply();
					respMsg.setMsgBody(commandManager.onCommand(command));
					proxy.getExpo4Warper().postMessageV2(respMsg);
				}
			} catch (Exception e) {		
				// This exception is raised after the handler has run when the function declares no
				// outputs, so no reply is posted for such commands.
				if (e instanceof OutputArgsNotDefinedException) {
					return;
				}
				// Any other failure is answered with a CommRsp carrying code 500 and the exception
				// message, and it is also logged.
				short errcode = 500;
				MessageV2 commonRspMsg = message.replyCommRsp(errcode,
						e.getMessage());
				proxy.getExpo4Warper().postMessageV2(commonRspMsg);
				ExpoLogger.writeLog(configName, errcode, e.getMessage());
			}
			
			return;
		}

		if (message.getHeader().getDeliverType() == PacketHeader.DeliverType.Broadcast) {
			if (message.getHeader().getSourceAddr() == proxy.getAppAddress()) {
				return;
			}

			if (msgTypeHandler.getOnBroadcastCommandHandler() == null) {
				return;
			}

			CommandItem command = new CommandItem();
			command.setHeader(CommandHeader.getCommandHeaderFromMessage(message));
			command.setBodyData(message.getMsgBody());
			// Exceptions from the broadcast and multicast handlers are not caught here and
			// propagate out of OnMessage.
			commandManager.onBroadcastCommand(command);
			return;
		}

		// Conditional broadcasts go to the multicast handler.
		if (message.getHeader().getDeliverType() == PacketHeader.DeliverType.CondBroadcast) {
			if (message.getHeader().getSourceAddr() == proxy.getAppAddress()) {
				return;
			}

			if (msgTypeHandler.getOnMulticastCommandHandler() == null) {
				return;
			}

			CommandItem command = new CommandItem();
			command.setHeader(CommandHeader.getCommandHeaderFromMessage(message));
			command.setBodyData(message.getMsgBody());
			commandManager.onMulticastcastCommand(command);
			return;
		}

		return;
	}

	public void OnEvent(String configName, int eventCode, String eventInfo) {
		ExpoLogger.writeLog(configName, eventCode, eventInfo);
	}

	@Override
	public void OnMessageFromBus(String configName, PacketHeader headerInfo) {
		ExpoLogger.writeLog(MessageFormat.format("configName: {0}, headerInfo: {1}", configName, headerInfo));
	}

	@Override
	public void OnMessageToBus(String configName, PacketHeader headerInfo) {
		ExpoLogger.writeLog(MessageFormat.format("configName: {0}, headerInfo: {1}", configName, headerInfo));
	}

}
