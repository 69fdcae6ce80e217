/*
 * Authenticates each request against the visa service without holding a container thread. A blank
 * session id gets 403, and a request whose authpassed attribute is the string "true" goes straight
 * down the chain. Any other request is put into async mode and handed to
 * AsynVisaService.asynGetSessionV3 with a Callback and its AsyncContext. The Callback then either
 * sets that attribute and dispatches, so the request comes back through the pass-through branch,
 * or ends the response itself. The starttime and visastarttime attributes carry timing between the
 * two passes for debug logging only.
 */
package cn.com.selmetix.httpmodule.filter;

import cn.com.selmetix.httpmodule.listener.AsyncAuthCtxListener;
import cn.com.selmetix.httpmodule.util.ConfigUtils;
import cn.com.selmetix.httpmodule.util.StringUtils;
import cn.com.selmetix.httpmodule.util.WindSessionIdUtils;
import cn.com.selmetix.httpmodule.visa.AsynVisaService;

import java.io.IOException;

import javax.servlet.AsyncContext;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsyncAuthFilter implements Filter {
	private static Logger logger = LoggerFactory.getLogger(AsyncAuthFilter.class);

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {

		// 加载API配置文件
		ConfigUtils.getInstance();
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;

		long startTime = System.currentTimeMillis();

		if (logger.isDebugEnabled()) {
			logger.debug(httpServletRequest.getRequestURI() + " enter AsyncAuthFilter!");
		}
		
		// 获取WftSessionId
		String wftSessionID = WindSessionIdUtils.getWindSessionId(httpServletRequest);
		
		// 直接验证
		if (StringUtils.isBlank(wftSessionID)) {
			httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
			
			if (logger.isDebugEnabled()) {
				logger.debug("Get WftSessionId is null, return status error code = " + HttpServletResponse.SC_FORBIDDEN + "!");
			}
		} else if (request.getAttribute("cn.com.selmetix.httpmodule.authpassed") != null
				&& String.valueOf(request.getAttribute("cn.com.selmetix.httpmodule.authpassed")).equals("true")) {
			// 与Servlet方式认证和Struts2框架认证配合使用
			// 经过Servlet方式认证或Struts2框架认证的请求，无需调用Visa Service验证和设置Cookie，直接进入用户filter或业务servlet处理

			long firstStartTime = 0;
			// Both values stay 0 unless debug is on and the earlier pass stored the attributes;
			// the first log subtracts the visa time that Callback saved in elapsedtime.
			long visaElapsedTime = 0;
			
			if (logger.isDebugEnabled()) {
				if (request.getAttribute("cn.com.selmetix.httpmodule.starttime") != null) {
					firstStartTime = (Long) request.getAttribute("cn.com.selmetix.httpmodule.starttime");
				}
				if (request.getAttribute("cn.com.selmetix.httpmodule.elapsedtime") != null) {
					visaElapsedTime = (Long)request.getAttribute("cn.com.selmetix.httpmodule.elapsedtime");
				}
				
				logger.debug(httpServletRequest.getRequestURI() + " has passed authenticate, skip visa auth! Elapsed time expected visa invoke time = " + (System.currentTimeMillis() - firstStartTime - visaElapsedTime) + " ms"); 
			}
			
			chain.doFilter(httpServletRequest, httpServletResponse);

			if (logger.isDebugEnabled()) {
				logger.debug(httpServletRequest.getRequestURI() + " has completed! Elapsed time = " + (System.currentTimeMillis() - firstStartTime) + " ms");
			}

			return;
		} else {
			// 提交异步请求
			final AsyncContext asctx = httpServletRequest.startAsync(
					httpServletRequest, httpServletResponse);
			
			// Set before the visa call, so the container raises a timeout event to the listener if
			// no callback ends the request first.
			asctx.setTimeout(getCtxTimeOut());
			asctx.addListener(new AsyncAuthCtxListener());

			try {
				if (logger.isDebugEnabled()) {
					// Stored only under debug; Callback reads visastarttime back and treats a
					// missing value as 0.
					httpServletRequest.setAttribute("cn.com.selmetix.httpmodule.visastarttime", System.currentTimeMillis());
					httpServletRequest.setAttribute("cn.com.selmetix.httpmodule.starttime", startTime);
				}
				
				// The AsyncContext travels in a one-element state array, and Callback reads it
				// back from index 0, so both sides must keep that layout. doFilter returns right
				// after this call and leaves the response open.
				AsynVisaService.asynGetSessionV3(wftSessionID, request.getRemoteAddr(), new Callback(),
						new Object[] { asctx }, ConfigUtils.getInstance().getNumerProperty("asynInvokeVisaTimeOut"));
			} catch (Exception e) {
				try {
					httpServletResponse.sendError(
							HttpServletResponse.SC_SERVICE_UNAVAILABLE,
							StringUtils.fomatResponseErrMsg(e.getMessage()));
					logger.error("Asynchronously invoke visa service throw exception, return status error code = " + HttpServletResponse.SC_SERVICE_UNAVAILABLE + "!", e);
				} finally {
					// Called in finally so the async context is closed even when sendError itself
					// throws.
					asctx.complete();
				}
			}
		}
	}

	@Override
	public void destroy() {

	}

	/**
	 * Gives the async context one minute more than the visa call. For example,
	 * asynInvokeVisaTimeOut of 5000 ms gives a context timeout of 65000 ms; intValue() narrows the
	 * configured number to int before the addition.
	 */
	private long getCtxTimeOut() {
		return ConfigUtils.getInstance().getNumerProperty(
				"asynInvokeVisaTimeOut").intValue()
				+ 60 * 1000;

	}
}
