/*
 * Answers Spring Security access-denied events by delegating to CustomHttpServletResponseHandler,
 * which writes a JSON error body with status 403 and code ERROR_403.
 */
package com.selmetix.risk.platform.login.handler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;

/**
 * spring security 没有权限的处理器
 */
public class CustomAccessDeniedHandler implements AccessDeniedHandler {

    /**
     * The request and exception are ignored, so every denial gets the same body.
     */
    @Override
    public void handle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, AccessDeniedException e) throws IOException, ServletException {
        CustomHttpServletResponseHandler.sendAccessDeniedResponse(httpServletResponse);
    }

}
