/*
 * Turns the completion of an asynchronous bus call into typed output objects for a subclass. On
 * success it reads the command header from the response and looks up the API function definition
 * by app class ID and command ID. It then fills the "response" parameters from the message body,
 * binds them to output objects and hands them to asyncCallBack. On failure it passes a header only
 * when a response message exists, and no outputs.
 */
package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.apiconfig.APIFunction;
import com.selmetix.mb.client.ext.DefinitionOperator;
import com.selmetix.mb.client.ext.declare.ExpoLogger;
import com.selmetix.mb.client.ext.declare.parameter.IParameters;
import com.selmetix.mb.client.intf.IAsyncMsgCallback;

import java.util.Map;

public abstract class AbstractAsyncMsgCallback implements IAsyncMsgCallback {
	@Override
	public void OnAsyncCallCompleted(MessageV2 responseMsg, Object state,
			boolean succ, String errInfo) {
		CommandHeader header = null;
		if(succ){
			header = CommandHeader.getCommandHeaderFromMessage(responseMsg);
			IParameters outputParameters = null;
		    Object[] outputObjs = null;
		    APIFunction apiFunction = 	DefinitionOperator.getInstance().getAPIFunction((int)header.getAppClassID(), header.getCommandID());
			Map<String , IParameters> parameterMap =  DefinitionOperator.getInstance().prepareParameters(apiFunction);
			outputParameters = parameterMap.get("response");
			try {
				byte[] responseBytes = responseMsg.getMsgBody();
				outputParameters.deserialize(responseBytes);
				ExpoLogger.writeLog("Call Expo4Warper.SendAsyncMessage() Succ, callBack AbstractAsyncMsgCallback, commandHeader = " + header.toString());				
				outputObjs = DefinitionOperator.getInstance().bindingArguments(apiFunction.outputArgs.param , outputParameters);
			} catch (Exception e) {
				ExpoLogger.writeLog("异步回调反序列化失败, " + e.getMessage());
				// errInfo and succ are reassigned so the single asyncCallBack call below reports
				// the failure; outputObjs stays null because binding is the last step of the try
				// block.
				errInfo = e.getMessage();
				succ = false;
			}
			asyncCallBack(header, outputObjs , state, succ, errInfo);
		}else{
			// A failed call may arrive without a response message, so the header stays null and
			// the log prints null.
			if(responseMsg != null){
				header = CommandHeader.getCommandHeaderFromMessage(responseMsg);
			}
			ExpoLogger.writeLog("Call Expo4Warper.SendAsyncMessage() fail, callBack AbstractAsyncMsgCallback, commandHeader = " + header);
			asyncCallBack(header, null , state, succ, errInfo);
		}
	}
    /**
     * Receives the header (null on a failure with no response), the bound outputs (null on any
     * failure), the caller's state object, and the final success flag and error text.
     */
    public abstract void asyncCallBack(CommandHeader commandHeader ,Object[] responses,Object state,boolean succ,String errInfo);
}
