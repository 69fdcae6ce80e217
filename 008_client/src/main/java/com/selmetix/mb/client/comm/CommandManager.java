/*
 * Serves as the command manager the listener calls. It holds up to four optional handlers and
 * turns raw message bodies into typed arguments, using API function definitions looked up by
 * application class ID and command ID. Each dispatch method checks its handler, finds the
 * definition, deserializes the body into the request parameters, binds them into an argument array
 * and calls the handler. Only normal commands also bind the handler's results into response
 * parameters and serialize them as the reply body. A missing handler or definition raises an
 * exception instead of being skipped.
 */
package com.selmetix.mb.client.comm;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.bean.CommandItem;
import com.selmetix.mb.client.comm.exception.CommandDefineNotExistException;
import com.selmetix.mb.client.comm.exception.ExpoUserServerIntefaceNotExistException;
import com.selmetix.mb.client.comm.exception.OutputArgsNotDefinedException;
import com.selmetix.mb.client.comm.intf.IBusMessageProcessHandler;
import com.selmetix.mb.client.comm.intf.IGetMessageTypeHandler;
import com.selmetix.mb.client.comm.intf.IOnBroadcastCommand;
import com.selmetix.mb.client.comm.intf.IOnCommand;
import com.selmetix.mb.client.comm.intf.IOnMulticastCommand;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;
import com.selmetix.mb.client.declare.v3.apiconfig.APIFunction;
import com.selmetix.mb.client.ext.DefinitionOperator;
import com.selmetix.mb.client.ext.declare.ExpoLogger;
import com.selmetix.mb.client.ext.declare.parameter.IParameters;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Map;

public class CommandManager implements IOnCommand, IGetMessageTypeHandler {
	private IOnNormalCommand onNormalCommandHandler;
	private IOnBroadcastCommand onBroadcastCommandHandler;
	private IOnMulticastCommand onMulticastCommandHandler;
	/**
	 * Not called by this class. It is only exposed to the listener, which runs it before any
	 * handler.
	 */
	private IBusMessageProcessHandler busMessageProcessHandler;

	public CommandManager() {
	}

	/**
	 * Leaves the bus hook unset; it is set separately with setBusMessageProcessHandler.
	 */
	public CommandManager(IOnNormalCommand onNormalCommandHandler, IOnMulticastCommand onMulticastCommandHandler,
			IOnBroadcastCommand onBroadcastCommandHandler) {
		setOnNormalCommandHandler(onNormalCommandHandler);
		setOnMulticastCommandHandler(onMulticastCommandHandler);
		setOnBroadcastCommandHandler(onBroadcastCommandHandler);
	}

	public void setOnNormalCommandHandler(IOnNormalCommand onNormalCommandHandler) {
		this.onNormalCommandHandler = onNormalCommandHandler;
	}

	public void setOnMulticastCommandHandler(IOnMulticastCommand onMulticastCommandHandler) {
		this.onMulticastCommandHandler = onMulticastCommandHandler;
	}

	public void setOnBroadcastCommandHandler(IOnBroadcastCommand onBroadcastCommandHandler) {
		this.onBroadcastCommandHandler = onBroadcastCommandHandler;
	}

	public IOnNormalCommand getOnNormalCommandHandler() {
		return this.onNormalCommandHandler;
	}

	public IOnBroadcastCommand getOnBroadcastCommandHandler() {
		return this.onBroadcastCommandHandler;
	}

	public IOnMulticastCommand getOnMulticastCommandHandler() {
		return this.onMulticastCommandHandler;
	}

	public IBusMessageProcessHandler getBusMessageProcessHandler() {
		return busMessageProcessHandler;
	}

	public void setBusMessageProcessHandler(
			IBusMessageProcessHandler busMessageProcessHandler) {
		this.busMessageProcessHandler = busMessageProcessHandler;
	}

	public byte[] onCommand(CommandItem command) throws Exception {
		// Throws rather than returning an empty body, so the listener answers the forward with a
		// 500 error reply.
		if (this.onNormalCommandHandler == null) {
			throw new ExpoUserServerIntefaceNotExistException("IOnNormalCommand");
		}

		Object[] inputObjs = null;
		Object[] outputObjs = null;
		CommandHeader header = command.getHeader();
		// The short class ID is widened to int for the lookup. If no definition exists for the
		// pair, CommandDefineNotExistException is raised.
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction((int) header.getAppClassID(), header.getCommandID());
		if (apiFunction == null) {
			throw new CommandDefineNotExistException(header);
		}

		// The prepared map is read by the keys "request" and "response". The request set is filled
		// from the message body and bound into the handler's argument array according to the
		// function's declared input parameters.
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(apiFunction);
		IParameters inputParameters = parameterMap.get("request");
		IParameters outputParameters = parameterMap.get("response");

		inputParameters.deserialize(command.getBodyData());
		inputObjs = DefinitionOperator.getInstance().bindingArguments(apiFunction.inputArgs.param, inputParameters);
		// The handler runs before the output check below, so its effects happen even when the
		// function declares no outputs.
		outputObjs = this.onNormalCommandHandler.doCommand(command.getHeader(), inputObjs);

		// With no declared outputs there is nothing to serialize, and this exception makes the
		// listener post no reply.
		if (apiFunction.outputArgs.param.size() == 0) {
			throw new OutputArgsNotDefinedException(
					MessageFormat.format("Apifunction outputArgs is not defined. appClassId={0}, commandId={1}",
							Short.valueOf(header.getAppClassID()), Integer.valueOf(header.getCommandID())));
		}

		// Handler results are bound into the response parameters by the declared output list,
		// checked against the definition, then serialized as the reply body.
		DefinitionOperator.getInstance().bindingParameters(apiFunction.outputArgs.param, outputParameters, outputObjs);
		DefinitionOperator.getInstance().checkOutputArguments(apiFunction, outputObjs);

		return outputParameters.serialize();
	}

	/**
	 * Does the same lookup and input binding as onCommand, but the handler's result is discarded
	 * and no response parameters are built.
	 */
	public void onBroadcastCommand(CommandItem command) throws Exception {
		if (this.onBroadcastCommandHandler == null) {
			throw new ExpoUserServerIntefaceNotExistException("IOnBroadcastCommand");
		}

		CommandHeader header = command.getHeader();
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction((int) header.getAppClassID(), header.getCommandID());

		Object[] inputObjs = null;

		if (apiFunction == null) {
			throw new CommandDefineNotExistException(header);
		}

		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(apiFunction);

		IParameters inputParameters = parameterMap.get("request");
		inputParameters.deserialize(command.getBodyData());

		inputObjs = DefinitionOperator.getInstance().bindingArguments(apiFunction.inputArgs.param, inputParameters);
		this.onBroadcastCommandHandler.doCommand(command.getHeader(), inputObjs);
	}

	/**
	 * The listener calls this for conditional broadcasts; otherwise it mirrors onBroadcastCommand
	 * with the multicast handler.
	 */
	public void onMulticastcastCommand(CommandItem command) throws Exception {
		if (this.onMulticastCommandHandler == null) {
			throw new ExpoUserServerIntefaceNotExistException("IOnMulticastCommand");
		}

		CommandHeader header = command.getHeader();
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction((int) header.getAppClassID(), header.getCommandID());
		Object[] inputObjs = null;

		if (apiFunction == null) {
			throw new CommandDefineNotExistException(header);
		}

		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(apiFunction);
		IParameters inputParameters = parameterMap.get("request");
		inputParameters.deserialize(command.getBodyData());

		inputObjs = DefinitionOperator.getInstance().bindingArguments(apiFunction.inputArgs.param, inputParameters);
		this.onMulticastCommandHandler.doMulticastcastCommand(command.getHeader(), inputObjs);
	}

	/**
	 * Logs the type byte, the class and command IDs, and the body bytes as formatted by
	 * Arrays.toString, for example [1, 2].
	 */
	public void print(byte type, CommandItem item) {
		ExpoLogger.writeLog("Expo message dispatch, type : " + type + ", appclassid = " + item.getHeader().getAppClassID()
				+ ", commandid = " + item.getHeader().getCommandID() + ", command data = " + Arrays.toString(item.getBodyData()));
	}

}
