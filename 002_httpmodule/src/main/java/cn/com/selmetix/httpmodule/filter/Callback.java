/*
 * Finishes the visa request that AsyncAuthFilter started: the messaging client calls asyncCallBack
 * with the outputs and the state array holding the AsyncContext. A successful call with exactly
 * two outputs, a Boolean verdict and a SessionInfoV3, either authenticates the request and
 * dispatches it back through the container, or ends it with 403 when the verdict is false. Any
 * other outcome, or an exception while applying the session, ends it with 503 and completes the
 * context.
 */
package cn.com.selmetix.httpmodule.filter;

import cn.com.selmetix.httpmodule.util.CookieUtils;
import cn.com.selmetix.httpmodule.util.SessionUtils;
import cn.com.selmetix.httpmodule.util.StringUtils;
import cn.com.selmetix.security.SessionInfoV3;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.AbstractAsyncMsgCallback;

import java.io.IOException;

import javax.servlet.AsyncContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class Callback extends AbstractAsyncMsgCallback {

	private static Logger logger = LoggerFactory.getLogger(Callback.class);

	@Override
	public void asyncCallBack(CommandHeader commandHeader, Object[] outputObjs,
			Object state, boolean succ, String errInfo) {

		Object[] objs = (Object[]) ((Object[]) state);
		AsyncContext asctx = (AsyncContext) objs[0];

		final HttpServletRequest httpServletRequest = (HttpServletRequest) asctx.getRequest();
		final HttpServletResponse httpServletResponse = (HttpServletResponse) asctx.getResponse();

		long visaElapsedTime = 0;
		
		if (logger.isDebugEnabled()) {
			long visaStartTime = 0;

			if (httpServletRequest.getAttribute("cn.com.selmetix.httpmodule.visastarttime") != null) {
				visaStartTime = (Long) httpServletRequest.getAttribute("cn.com.selmetix.httpmodule.visastarttime");
			}
			
			// Computed only under debug; otherwise it stays 0, and that 0 is what goes into the
			// elapsedtime attribute.
			visaElapsedTime = System.currentTimeMillis() - visaStartTime;
			
			logger.debug(httpServletRequest.getRequestURI() + " Enter Visa Service Callback! Elapsed time from invoke Visa = " + visaElapsedTime + " ms");
		}

		// 本地验证
		if (succ && outputObjs != null && outputObjs.length == 2) {
			boolean isAuthPass = (Boolean) outputObjs[0];

			// 验证通过
			if (isAuthPass) {
				try {
					// Cookies and session attributes are written here, before dispatch, because
					// the dispatched pass through AsyncAuthFilter takes its authpassed branch,
					// which sets neither.
					SessionInfoV3 sessionInfo = (SessionInfoV3) outputObjs[1];

					// 设置Cookie
					CookieUtils.setCookies(sessionInfo, httpServletRequest, httpServletResponse);

					// 设置httpsession属性
					SessionUtils.setSessionAttribute(httpServletRequest, sessionInfo);

					// The redispatched request is checked against these attributes, and
					// elapsedtime lets the filter subtract the visa time in its debug log.
					httpServletRequest.setAttribute("cn.com.selmetix.httpmodule.authpassed", "true");
					httpServletRequest.setAttribute("cn.com.selmetix.httpmodule.elapsedtime", visaElapsedTime);
					
					//异步转同步处理  
					asctx.dispatch();
				} catch (Exception e) {
					try {
						// complete() follows sendError so the request ends now instead of waiting
						// for the async context timeout.
						httpServletResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, e.getMessage());
						asctx.complete();
					} catch (Exception e1) {
						logger.error("HttpServletResponse.sendError() throw Exception", e1);
					}
					// 捕获已验证的异步处理中发生的异常，做报错处理
					logger.error("", e);
				}
			} else {
				try {
					// A false verdict means the session id was rejected; the context is completed
					// here because no dispatch will follow.
					httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
					asctx.complete();
				} catch (Exception e) {
					logger.error("HttpServletResponse.sendError() throw Exception", e);
				}

				if (logger.isDebugEnabled()) {
					logger.debug("The request is forbidden by visa service, return status error code = " + HttpServletResponse.SC_FORBIDDEN + "!");
				}
			}
		} else {
			//调用异步调用Visa返回失败、超时或参数outputObjs的值不正确
			try {
				// errInfo from the messaging client is formatted into the response message. For
				// example, succ true with a three-element outputObjs also lands here.
				httpServletResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, StringUtils.fomatResponseErrMsg(errInfo));
				asctx.complete();
			} catch (IOException e) {
				logger.error("HttpServletResponse.sendError() throw exception", e);
			} catch (Exception e) {
				logger.error("", e);
			}
			
			if (logger.isDebugEnabled()) {
				StringBuilder err = new StringBuilder();
				
				// Checked in the same order as the condition above, so the message names the first
				// test that failed.
				if (!succ) {
					err.append("Asynchronously invoke visa service fail");
				} else if (outputObjs == null) {
					err.append("Asynchronously invoke visa service return outputObjs = null");
				} else {
					err.append("Asynchronously invoke visa service return outputObjs length != 2");
				}
				
				logger.debug(err.append(", return status error code = " + HttpServletResponse.SC_SERVICE_UNAVAILABLE + "!").toString());
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug(httpServletRequest.getRequestURI()
					+ " exit Visa service Callback!");
		}
	}
}
