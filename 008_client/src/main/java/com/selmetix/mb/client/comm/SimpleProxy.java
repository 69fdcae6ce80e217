/*
 * Process-wide entry point that validates calls against API definitions loaded from an XML file
 * and forwards them to a CommonProxy. initInstanceByServer must run first: it creates the single
 * instance, whose constructor also initializes DefinitionOperator, and getInstance fails until
 * then. For CommandHeader calls each method looks up the APIFunction by application class and
 * command ID, checks the argument values, prepares request and response parameter objects, binds
 * the values into the request and hands it to CommonProxy. Synchronous calls also map the response
 * back to an Object array, while MessageV2 overloads skip the definition layer and delegate
 * directly.
 */
package com.selmetix.mb.client.comm;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.exception.CommandDefineNotExistException;
import com.selmetix.mb.client.comm.exception.InitCommandProxyException;
import com.selmetix.mb.client.comm.intf.AbstractAsyncMsgCallback;
import com.selmetix.mb.client.comm.utils.FilePathUtils;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.apiconfig.APIFunction;
import com.selmetix.mb.client.ext.DefinitionOperator;
import com.selmetix.mb.client.ext.declare.parameter.IParameters;

import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 通信代理：简单操作封装
 */
public class SimpleProxy {

	/**
	 * Used when no path is given; resolved the same way as an explicit path in the constructor.
	 */
	private static final String DEFAULT_APP_DEFINE_URL = "apiDefine.xml";

	/**
	 * Created once in the constructor and shared by every request made through this single
	 * instance.
	 */
	private CommonProxy commonProxy;

	/**
	 * Assigned under lock only while still null; later init calls return this same object and
	 * ignore their server and path arguments.
	 */
	private static SimpleProxy instance;

	private static Object lock = new Object();

	/**
	 * 初始化SimpleProxy的实例
	 * 
	 * @param server
	 *            IAppServer对象
	 * @param apiDefineXMLPath
	 *            定义文件位置
	 * @throws Exception
	 */
	private SimpleProxy(AppServer server, String apiDefineXMLPath) throws Exception {
		commonProxy = new CommonProxy(server);

		// A path that is not an existing file is converted through FilePathUtils to an absolute
		// path; if that conversion throws FileNotFoundException, it is replaced by one with a
		// fixed message.
		if (!FilePathUtils.existsFile(apiDefineXMLPath)) {
			try {
				apiDefineXMLPath = FilePathUtils.convertCP2AbsPath(apiDefineXMLPath);
			} catch (FileNotFoundException fnfe) {
				throw new FileNotFoundException("apiDefine.xml cant't read or not exists");
			}
		}

		// Loads the definitions that every CommandHeader-based method reads through
		// DefinitionOperator.getInstance(); if this or the path step throws, instance stays null
		// and a later init call can try again.
		DefinitionOperator.initInstance(apiDefineXMLPath);
	}

	/**
	 * 初始化SimpleProxy的实例，指定定义文件位置
	 * 
	 * @param server
	 * @param apiDefineXMLPath
	 * @return
	 * @throws Exception
	 */
	public static SimpleProxy initInstanceByServer(AppServer server, String apiDefineXMLPath)
			throws Exception {
		// The outer test skips locking once the instance exists; the inner test stops two threads
		// that both saw null from each building an instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SimpleProxy(server, apiDefineXMLPath);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化SimpleProxy的实例，使用默认定义文件位置
	 * 
	 * @param server
	 * @return
	 * @throws Exception
	 */
	public static SimpleProxy initInstanceByServer(AppServer server) throws Exception {
		return initInstanceByServer(server, DEFAULT_APP_DEFINE_URL);
	}

	/**
	 * @return instance
	 */
	public static SimpleProxy getInstance() throws InitCommandProxyException {
		// Does not create the instance; callers that skipped initInstanceByServer get
		// InitCommandProxyException.
		if (instance == null) {
			throw new InitCommandProxyException();
		}
		return instance;
	}

	/**
	 * 同步请求 (过期时间为60000)
	 * 
	 * @param header
	 * @param inputValues
	 *            请求消息的参数
	 * @return
	 * @throws Exception
	 */
	public Object[] doSynCommandProxy(CommandHeader header, Object[] inputValues) throws Exception {
		// 60000 ms, a 60 second timeout.
		return doSynCommandProxy(header, inputValues, 60000);
	}

	/**
	 * 同步请求
	 * 
	 * @param header
	 * @param inputValues
	 *            请求消息的参数
	 * @param milliSeconds
	 *            超时间时间(Milliseconds)
	 * @return
	 * @throws Exception
	 */
	public Object[] doSynCommandProxy(CommandHeader header, Object[] inputValues, int milliSeconds)
			throws Exception {
		IParameters inputParameters = null;
		IParameters outputParameters = null;
		// 通过APIId，获取API定义对象
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction(
				(int) header.getAppClassID(), header.getCommandID());
		// Throws CommandDefineNotExistException when no definition matches, before any argument
		// checking or sending.
		checkAPIFunctionExist(apiFunction, header);

		// 验证IO参数个数、类型
		DefinitionOperator.getInstance().checkArguments(apiFunction, inputValues);

		// 准备请求及响应参数
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(
				apiFunction);
		// Both prepared objects come from the same map keyed by the Constants values; the response
		// object is passed down so CommonProxy can deserialize the reply into it.
		inputParameters = parameterMap.get(Constants.MESSAGE_TYPE_REQUEST);
		outputParameters = parameterMap.get(Constants.MESSAGE_TYPE_RESPONSE);

		// 绑定传入方法的参数与原型参数
		DefinitionOperator.getInstance().bindingParameters(apiFunction.inputArgs.param,
				inputParameters, inputValues);

		// 交给commonProxy处理并返回响应参数
		outputParameters = commonProxy.doSynCommandProxy(header, inputParameters, outputParameters,
				milliSeconds);

		// 绑定传出方法的参数与outputParameters中的字段
		if (outputParameters != null) {
			// Only reached when the send succeeded, since CommonProxy returns null on failure.
			return DefinitionOperator.getInstance().bindingArguments(apiFunction.outputArgs.param,
					outputParameters);
		}

		// Null means CommonProxy reported a failed send, not an empty result.
		return null;
	}

	/**
	 * 异步请求
	 * 
	 * @param header
	 * @param inputValues
	 * @return
	 * @throws Exception
	 */
	public boolean doAsynCommandProxy(CommandHeader header, Object[] inputValues) throws Exception {
		// Only the request object is taken from the prepared map, since postMessageV2 returns no
		// reply to bind.
		IParameters inputParameters = null;

		// 通过APIId，获取API定义对象
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction(
				(int) header.getAppClassID(), header.getCommandID());
		checkAPIFunctionExist(apiFunction, header);

		// 验证IO参数个数、类型
		DefinitionOperator.getInstance().checkArguments(apiFunction, inputValues);

		// 准备请求及响应参数
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(
				apiFunction);
		inputParameters = parameterMap.get(Constants.MESSAGE_TYPE_REQUEST);

		// 绑定传入方法的参数与原型参数
		DefinitionOperator.getInstance().bindingParameters(apiFunction.inputArgs.param,
				inputParameters, inputValues);

		// 交给commonProxy处理
		return commonProxy.doASynCommandProxy(header, inputParameters);
	}

	/**
	 * 异步请求 异步请求<br>
	 * 
	 * @param header
	 * @param inputValues
	 * @param exObject
	 *            回调时交给回调方法的object，用户自己定义
	 * @param callback
	 *            回调方法
	 * @param milliSeconds
	 *            超时时间（单位：毫秒）
	 * @return
	 * @throws Exception
	 */
	public boolean doAsynCommandProxy(CommandHeader header, Object[] inputValues, Object exObject,
			AbstractAsyncMsgCallback callback, int milliSeconds) throws Exception {
		// Same validation and binding as the other variants; only the final CommonProxy call
		// differs.
		IParameters inputParameters = null;

		// 通过APIId，获取API定义对象
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction(
				(int) header.getAppClassID(), header.getCommandID());
		checkAPIFunctionExist(apiFunction, header);

		// 验证IO参数个数、类型
		DefinitionOperator.getInstance().checkArguments(apiFunction, inputValues);

		// 准备请求及响应参数
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(
				apiFunction);
		inputParameters = parameterMap.get(Constants.MESSAGE_TYPE_REQUEST);

		// 绑定传入方法的参数与原型参数
		DefinitionOperator.getInstance().bindingParameters(apiFunction.inputArgs.param,
				inputParameters, inputValues);

		// 交给commonProxy处理
		return commonProxy.doASynCommandProxy(header, inputParameters, exObject, callback,
				milliSeconds);
	}

	/**
	 * 异步请求（默认超时时间）<br>
	 * 
	 * @param header
	 * @param inputValues
	 * @param exObject
	 *            回调时交给回调方法的object，用户自己定义
	 * @param callback
	 *            回调方法
	 * @return
	 * @throws Exception
	 */
	public boolean doAsynCommandProxy(CommandHeader header, Object[] inputValues, Object exObject,
			AbstractAsyncMsgCallback callback) throws Exception {

		// 10000 ms default, one sixth of the 60000 ms used for synchronous calls.
		return doAsynCommandProxy(header, inputValues, exObject, callback, 10000);
	}

	/**
	 * 组播<br>
	 * 
	 * @param header
	 * @param inputValues
	 * @return
	 * @throws Exception
	 */
	public boolean doMulticastCommandProxy(CommandHeader header, Object[] inputValues)
			throws Exception {
		// Validated against the same definition as a unicast call; it differs only in the
		// CommonProxy method it ends in.
		IParameters inputParameters = null;

		// 通过APIId，获取API定义对象
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction(
				(int) header.getAppClassID(), header.getCommandID());
		checkAPIFunctionExist(apiFunction, header);

		// 验证IO参数个数、类型
		DefinitionOperator.getInstance().checkArguments(apiFunction, inputValues);

		// 准备请求及响应参数
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(
				apiFunction);
		inputParameters = parameterMap.get(Constants.MESSAGE_TYPE_REQUEST);

		// 绑定传入方法的参数与原型参数
		DefinitionOperator.getInstance().bindingParameters(apiFunction.inputArgs.param,
				inputParameters, inputValues);

		// 交给commonProxy处理
		return commonProxy.doMulticastCommandProxy(header, inputParameters);
	}

	/**
	 * 广播<br>
	 * 
	 * @param header
	 * @param inputValues
	 * @return
	 * @throws Exception
	 */
	public boolean doBroadcastCommandProxy(CommandHeader header, Object[] inputValues)
			throws Exception {
		// Ends in CommonProxy's IParameters broadcast overload, which serializes and delegates to
		// the byte-array version.
		IParameters inputParameters = null;

		// 通过APIId，获取API定义对象
		APIFunction apiFunction = DefinitionOperator.getInstance().getAPIFunction(
				(int) header.getAppClassID(), header.getCommandID());
		checkAPIFunctionExist(apiFunction, header);

		// 验证IO参数个数、类型
		DefinitionOperator.getInstance().checkArguments(apiFunction, inputValues);

		// 准备请求及响应参数
		Map<String, IParameters> parameterMap = DefinitionOperator.getInstance().prepareParameters(
				apiFunction);
		inputParameters = parameterMap.get(Constants.MESSAGE_TYPE_REQUEST);

		// 绑定传入方法的参数与原型参数
		DefinitionOperator.getInstance().bindingParameters(apiFunction.inputArgs.param,
				inputParameters, inputValues);

		// 交给commonProxy处理
		return commonProxy.doBroadcastCommandProxy(header, inputParameters);
	}

	// 检查APIFunction是否存在
	private void checkAPIFunctionExist(APIFunction apiFunction, CommandHeader header)
			throws CommandDefineNotExistException {
		// Null from getAPIFunction means no definition exists for this class and command ID.
		if (apiFunction == null) {
			throw new CommandDefineNotExistException(header);
		}
	}

	/**
	 * 同步请求<br>
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public MessageV2 doSynCommandProxy(MessageV2 message) throws Exception {
		// Raw-message path with no definition lookup or argument checks, using the same 60000 ms
		// default.
		return doSynCommandProxy(message, 60000);
	}

	/**
	 * 同步请求<br>
	 * 
	 * @param message
	 * @param milliSeconds
	 *            超时间时间(Milliseconds)
	 * @return
	 * @throws Exception
	 */
	public MessageV2 doSynCommandProxy(MessageV2 message, int milliSeconds) throws Exception {
		return commonProxy.doSynCommandProxy(message, milliSeconds);
	}

	/**
	 * 异步请求<br>
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public boolean doAsynCommandProxy(MessageV2 message) throws Exception {
		// Fire-and-forget post with no callback or timeout.
		return commonProxy.doASynCommandProxy(message);
	}

	/**
	 * 异步请求 异步请求<br>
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
	public boolean doAsynCommandProxy(MessageV2 message, Object stateObj,
			AbstractAsyncMsgCallback callback, int milliSeconds) throws Exception {
		return commonProxy.doASynCommandProxy(message, stateObj, callback, milliSeconds);
	}

	/**
	 * 异步请求<br>
	 * 
	 * @param message
	 * @param stateObj
	 * @param callback
	 * @return
	 * @throws Exception
	 */
	public boolean doAsynCommandProxy(MessageV2 message, Object stateObj,
			AbstractAsyncMsgCallback callback) throws Exception {

		// Same 10000 ms default as the header-based callback overload.
		return doAsynCommandProxy(message, stateObj, callback, 10000);
	}

	/**
	 * 组播<br>
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public boolean doMulticastCommandProxy(MessageV2 message) throws Exception {
		return commonProxy.doMulticastCommandProxy(message);
	}

	/**
	 * 广播<br>
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public boolean doBroadcastCommandProxy(MessageV2 message) throws Exception {
		// Sent exactly as given, with no definition lookup.
		return commonProxy.doBroadcastCommandProxy(message);
	}
}
