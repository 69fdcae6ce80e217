/*
 * Spring Security entry point for requests that arrive without usable authentication; it writes a
 * fixed JSON error body with status 400 and code ERROR_400 through
 * CustomHttpServletResponseHandler.
 */
package com.selmetix.risk.platform.login.handler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

/**
 * spring secuity 请求来源未知处理器
 */
public class CustomAuthenticationEntryPoint implements AuthenticationEntryPoint {
    private static final Logger logger = LoggerFactory.getLogger(CustomAuthenticationEntryPoint.class);

    /**
     * Neither the request nor the AuthenticationException shapes the reply, and the exception
     * message is neither logged nor sent.
     */
    @Override
    public void commence(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, AuthenticationException e) throws IOException, ServletException {
        CustomHttpServletResponseHandler.sendUnknownRequestResponse(httpServletResponse);
    }
}
