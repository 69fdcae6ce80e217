/*
 * Synchronous counterpart of the async filter: it authenticates on the request thread with
 * VisaService.getSessionV3, bounded by syncInvokeVisaTimeOut. A blank session id or a null session
 * info yields 403, and a visa exception yields 503; in each of these cases the chain is not
 * called. Requests already marked authpassed skip the visa call. On success it marks the request
 * authpassed, writes cookies and HTTP session attributes from the session info, and then continues
 * the chain, so a later filter checking the same attribute skips its own visa call.
 */
package cn.com.selmetix.httpmodule.filter;

import cn.com.selmetix.httpmodule.util.ConfigUtils;
import cn.com.selmetix.httpmodule.util.CookieUtils;
import cn.com.selmetix.httpmodule.util.SessionUtils;
import cn.com.selmetix.httpmodule.util.StringUtils;
import cn.com.selmetix.httpmodule.util.WindSessionIdUtils;
import cn.com.selmetix.jutils.baseservice.VisaService;
import cn.com.selmetix.security.SessionInfoV3;

import java.io.IOException;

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

public class AuthFilter implements Filter {

	protected static Logger logger = LoggerFactory.getLogger(AuthFilter.class);

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		// 加载API配置文件
		ConfigUtils.getInstance();
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		long startTime = System.currentTimeMillis();
		// Holds the visa call duration so the success log can report time spent outside it; for
		// example, 120 ms elapsed with a 100 ms visa call logs 20 ms.
		long visaElapsedTime = 0;
		
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;

		if (logger.isDebugEnabled()) {
			logger.debug(httpServletRequest.getRequestURI() + "enter AuthFilter invoke!");
		}
		
		// 获取WftSessionId
		String wftSessionID = WindSessionIdUtils.getWindSessionId(httpServletRequest);

		// 直接验证
		if (StringUtils.isBlank(wftSessionID)) {
			httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
			
			if (logger.isDebugEnabled()) {
				logger.debug("Get WftSessionId is null, return status error code = " + HttpServletResponse.SC_FORBIDDEN + "!");
			}
		} else {
			if (request.getAttribute("cn.com.selmetix.httpmodule.authpassed") != null
					&& String.valueOf(request.getAttribute("cn.com.selmetix.httpmodule.authpassed")).equals("true")) {
				// 与Servlet方式认证和Struts2框架认证配合使用
				// 经过Servlet方式认证或Struts2框架认证的请求，无需调用Visa Service验证和设置Cookie，直接进入用户filter或业务servlet处理
				
				if (logger.isDebugEnabled()) {
					logger.debug("The request has authenticate passed, skip visa auth and enter user's filters and servlet!");
				}
				chain.doFilter(httpServletRequest, httpServletResponse);
			} else {
				// Stays null when the call throws, which keeps the success block below from
				// running after a 503 has been sent.
				SessionInfoV3 sessionInfo = null;
				
				try {
					long visaStartTime = System.currentTimeMillis();
					
					sessionInfo = VisaService.getSessionV3(
							wftSessionID, request.getRemoteAddr(),
							ConfigUtils.getInstance().getNumerProperty(
									"syncInvokeVisaTimeOut"));
					
					if (logger.isDebugEnabled()) {
						visaElapsedTime = System.currentTimeMillis() - visaStartTime;
						logger.debug(httpServletRequest.getRequestURI() + " synchronously invoke Visa service return! Elapsed time from invoke Visa = " 
									 + visaElapsedTime	+ " ms");
					}
					
					// A null result means the visa service rejected the session id. The chain is
					// skipped because the success block tests the same null.
					if (sessionInfo == null) {
						httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
						
						if (logger.isDebugEnabled()) {
							logger.debug("The request is forbidden by Visa service, return status error code = " + HttpServletResponse.SC_FORBIDDEN + "!");
						}
					}
				} catch (Exception e) {
					// Any exception raised inside the try, including one from the 403 sendError
					// above, is answered with 503 and logged with its stack trace.
					httpServletResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, StringUtils.fomatResponseErrMsg(e.getMessage()));
					logger.error("Synchronously invoke Visa service throw exception, return status error code = " + HttpServletResponse.SC_SERVICE_UNAVAILABLE + "!", e);
				}

				if (sessionInfo != null) {
					// Marked before the cookies and the chain, so any later filter or servlet
					// handling this request sees it as authenticated.
					httpServletRequest.setAttribute("cn.com.selmetix.httpmodule.authpassed", "true");
					
					// 设置Cookie
					CookieUtils.setCookies(sessionInfo, httpServletRequest, httpServletResponse);

					// 设置httpsession属性
					SessionUtils.setSessionAttribute(httpServletRequest, sessionInfo);
					
					if (logger.isDebugEnabled()) {
						logger.debug(httpServletRequest.getRequestURI() + " has passed authenticate! Elapsed time expected visa invoke time = " 
								+ (System.currentTimeMillis() - startTime - visaElapsedTime) + " ms");
					}
					chain.doFilter(httpServletRequest, httpServletResponse);
				}
			}
		}

		// Logged for every outcome, including the 403 and 503 paths, because no branch returns
		// early.
		if (logger.isDebugEnabled()) {
			logger.debug(httpServletRequest.getRequestURI() + " has completed! Elapsed time = " 
						+ (System.currentTimeMillis() - startTime) + " ms");
		}
		return;
	}

	@Override
	public void destroy() {

	}
}
