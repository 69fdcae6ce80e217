/*
 * Every request is wrapped, and only the wrapper is passed down the chain, so later filters and
 * the servlet see the added parameter. A request without a token parameter passes null to
 * addParameter.
 */
package com.selmetix.risk.platform.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 将token参数映射为wind.sessionid参数
 * 实现方法为用ParameterRequestWrapper包装原始的HttpServletRequest对象，
 * 在原所有参数的基础上加上一个wind.sessionid
 */
public class OpenApiWindSessionFilter implements Filter {
    private static final Logger logger = LoggerFactory.getLogger(OpenApiWindSessionFilter.class);
    /**
     * Name of the incoming parameter whose value is copied into wind.sessionid.
     */
    private static String TOKEN_NAME = "token";

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        // The cast is unconditional, so a request that is not an HttpServletRequest fails here
        // with ClassCastException.
        ParameterRequestWrapper requestWrapper = new ParameterRequestWrapper((HttpServletRequest) servletRequest);
        String windsessionId = requestWrapper.getParameter(TOKEN_NAME);
        requestWrapper.addParameter("wind.sessionid", windsessionId);
        filterChain.doFilter(requestWrapper, servletResponse);
    }

    @Override
    public void destroy() {
    }
}
