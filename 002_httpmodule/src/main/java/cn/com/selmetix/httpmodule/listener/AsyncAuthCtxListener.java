/*
 * Turns an asynchronous request that ran out of time into a 503 error response; only the timeout
 * callback does work, while completion, error and start events are ignored. It acts only on async
 * contexts it has been added to as a listener.
 */
package cn.com.selmetix.httpmodule.listener;

import cn.com.selmetix.httpmodule.util.StringUtils;

import java.io.IOException;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 调用三方服务异步超时处理
 */
public class AsyncAuthCtxListener implements AsyncListener {

	protected static Logger logger = LoggerFactory.getLogger(AsyncAuthCtxListener.class);

	@Override
	public void onComplete(AsyncEvent event) throws IOException {
	}

	@Override
	public void onTimeout(AsyncEvent event) throws IOException {
		
		HttpServletRequest request = (HttpServletRequest) event.getAsyncContext().getRequest();
		HttpServletResponse response = (HttpServletResponse) event.getAsyncContext().getResponse();
		
		if(logger.isDebugEnabled()){
			logger.debug(request.getRequestURI() + " 调用Visa服务超时，且没有收到服务返回数据，准备终止该请求.");
		}
				
		AsyncContext actx = event.getAsyncContext();

		// The error is sent before complete() so that the 503 and its formatted message are
		// written while the async context is still open; once complete() runs, the response is
		// finished and nothing more can be written.
		response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, StringUtils.fomatResponseErrMsg("调用服务超时"));
		actx.complete();
		
		logger.error(request.getRequestURI() + " 调用Visa服务超时，且没有收到服务返回数据，已终止该请求.");
	}

	@Override
	public void onError(AsyncEvent event) throws IOException {
	}

	@Override
	public void onStartAsync(AsyncEvent event) throws IOException {
	}

}
