/*
 * Converts between argument arrays and wire bytes for a command identified by app class ID and
 * command ID, using the API function definitions held by DefinitionOperator. It also reads a trace
 * switch from the client properties. Both conversions use the "request" parameter set for input
 * arguments and the "response" set otherwise, so one definition serves both the calling and the
 * handling side. Errors are logged and printed rather than thrown: an unknown command or a handled
 * failure yields null.
 */
package com.selmetix.mb.client.comm.utils;

import com.selmetix.mb.client.comm.exception.Binding2ParameterException;
import com.selmetix.mb.client.comm.exception.Output4rParameterException;
import com.selmetix.mb.client.comm.intf.FunctionArgsType;
import com.selmetix.mb.client.declare.v3.apiconfig.APIFunction;
import com.selmetix.mb.client.ext.DefinitionOperator;
import com.selmetix.mb.client.ext.declare.ExpoLogger;
import com.selmetix.mb.client.ext.declare.parameter.IParameters;

import java.text.MessageFormat;
import java.util.Map;

/**
 * 客户端工具类
 */
public class MBClientUtils {
	
	private static final String EXPO_TRACE_KEY = "expotrace";

	/**
	 * 是否开始跟踪
	 */
	public static boolean enableTrace(){
		// Tracing is on only when the trimmed value equals "true" in any case, e.g. " TRUE "; a
		// missing key means off.
		String tmp = PropertiesUtils.getValue(EXPO_TRACE_KEY);
		if(tmp!= null && "true".equalsIgnoreCase(tmp.trim())){
			return true;
		}
		return false;
	}
	
	/*
	 * 将输入的数据列表 array 按照appClassID，commandID对应的协议序列化成byte的输出数组.
	 */
	public static byte[] serializeObjects(int appClassId , int commandId , Object[] array , FunctionArgsType funcArgsType){
		// A null definition means the IDs are not declared, so there is nothing to bind and null
		// is returned.
		APIFunction  apiFunction = DefinitionOperator.getInstance().getAPIFunction(appClassId, commandId);
		if(apiFunction == null){
			ExpoLogger.writeLog(MessageFormat.format("method serializeObjects: command define not found, appClassId = {0}, commandId = {1}", appClassId , commandId));
			return null;
		}
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(apiFunction);
		IParameters parameters = null;
		byte[] result = null;
		try {
			// Input arrays bind to the request parameters and are checked with checkArguments; any
			// other type, including null, takes the output branch.
			if(funcArgsType == FunctionArgsType.INPUT_ARGS){
				parameters = parameterMap.get("request");
				DefinitionOperator.getInstance().bindingParameters(apiFunction.inputArgs.param, parameters, array);
				DefinitionOperator.getInstance().checkArguments(apiFunction, array);
			}else{
				parameters = parameterMap.get("response");
				DefinitionOperator.getInstance().bindingParameters(apiFunction.outputArgs.param, parameters, array);
				DefinitionOperator.getInstance().checkOutputArguments(apiFunction, array);
			}
			// Serialization failures are caught separately so that they leave result null without
			// being treated as binding errors.
			try {
				result = parameters.serialize();
			} catch (Exception e) {
				ExpoLogger.writeLog(MessageFormat.format("method serializeObjects: parameter serialize is failure. appClassId = {0}, commandId = {1}", appClassId , commandId));
				e.printStackTrace();
			}
		}catch (Binding2ParameterException bpe){
			ExpoLogger.writeLog(bpe.getMessage());
			bpe.printStackTrace();
		}catch(IllegalArgumentException iae){
			ExpoLogger.writeLog(iae.getMessage());
			iae.printStackTrace();
		}
		// Non-null only when binding, the argument check and serialize all succeeded; a
		// Binding2ParameterException or IllegalArgumentException also leaves it null.
		return result;
	}
	
	
	/*
	 * 将byte数组 array 按照appClassID，commandID对应的协议反序列化成数据对象列表.
	 */
	public static Object[] deserialize(int appClassId , int commandId , byte[] array , FunctionArgsType funcArgsType){
		APIFunction  apiFunction = DefinitionOperator.getInstance().getAPIFunction(appClassId, commandId);
		if(apiFunction == null){
			ExpoLogger.writeLog(MessageFormat.format("method serializeObjects: command define not found, appClassId = {0}, commandId = {1}", appClassId , commandId));
			return null;
		}
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(apiFunction);
		IParameters parameters = null;
		Object[] result = null;
		try {
			// Mirrors serializeObjects: the bytes are read into the chosen parameter set, then
			// bindingArguments turns it into the returned object array.
			if(funcArgsType == FunctionArgsType.INPUT_ARGS){
				parameters = parameterMap.get("request");
				parameters.deserialize(array);
				result = DefinitionOperator.getInstance().bindingArguments(apiFunction.inputArgs.param, parameters);
			}else{
				parameters = parameterMap.get("response");
				parameters.deserialize(array);
				result = DefinitionOperator.getInstance().bindingArguments(apiFunction.outputArgs.param, parameters);
			}
		}catch(Output4rParameterException ope){
			ExpoLogger.writeLog(ope.getMessage());
			ope.printStackTrace();
		}catch (Exception e) {
			ExpoLogger.writeLog(MessageFormat.format("method serializeObjects: parameter deserialize is failure. appClassId = {0}, commandId = {1}", appClassId , commandId));
			e.printStackTrace();
		}
		return result;
	}

}
