/*
 * Sends one asynchronous session-lookup command through a shared proxy: it rejects a null session
 * ID or IP, builds a header with fixed application class and command IDs, and passes both values,
 * the caller's object and the callback to the proxy, adding a timeout only when it is positive.
 */
package cn.com.selmetix.httpmodule.visa;

import cn.com.selmetix.jutils.utils.ValidateParameterUtil;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.AbstractAsyncMsgCallback;

/**
 * 
 * @ClassName: AsynVisaService 
 * @Description: 签证异步服务
 *
 */
public class AsynVisaService {
	/**
	 * Application class set on every header this class builds; it pairs with the command ID below.
	 */
	private static final short VISAAPPCLASSV3 = 0x03EB;// 1003
	
	private static final int INSEESIONCOMMANDIDV3 = 0xCF;// 207
	
	/**
	 * One proxy instance, fetched at class load and shared by all calls.
	 */
	private static SimpleProxy commandProxy = SimpleProxy.getInstance();
	
	/**
	 * 异步获取会话，milliSeconds 不大于 0 时不指定超时
	 * @param sessionId
	 * @param ip
	 * @param callback
	 * @param obj
	 * @param milliSeconds
	 */
	public static boolean asynGetSessionV3(String sessionId,String ip, AbstractAsyncMsgCallback callback, Object obj, int milliSeconds) throws Exception{
		//校验会话ID和IP不空
		ValidateParameterUtil.checkParametersNotNull(new Object[]{sessionId,ip});
		
		// A new header for each call, so concurrent calls share no header state.
		CommandHeader cHeader = new CommandHeader();
		cHeader.setAppClassID(VISAAPPCLASSV3);
		cHeader.setCommandID(INSEESIONCOMMANDIDV3);
		// For example, 0 or -1 picks the overload without a timeout, while 500 passes 500
		// milliseconds.
		if (milliSeconds <= 0)
			return commandProxy.doAsynCommandProxy(cHeader, new Object[] { sessionId,ip }, obj, callback);
		return commandProxy.doAsynCommandProxy(cHeader, new Object[] { sessionId,ip }, obj,
				callback, milliSeconds);
	}
}
