/*
 * Times each request through the rest of the filter chain, and wraps HTTP requests in
 * RequestReaderHttpServletRequestWrapper before passing them on. When a request takes longer than
 * 3000 ms, it logs the URI and duration to the "slowrequest" logger, increments a slow-access
 * count in CustomPerfDataListener, and reads the request body back through getBodyString to log
 * it. The general access count is incremented afterwards. Counter exceptions are caught and
 * logged, so they cannot change the outcome of the request.
 */
package com.selmetix.risk.platform.filter;

import cn.hutool.core.date.StopWatch;

import com.selmetix.risk.platform.CustomPerfDataListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApiCallAnalysisFilter implements Filter {
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }
    private static final Logger logger = LoggerFactory.getLogger(OpenApiWindSessionFilter.class);
    /**
     * A named logger rather than a class-based one, so slow-request entries can be configured
     * apart from the error logger.
     */
    private static final Logger slowlogger = LoggerFactory.getLogger("slowrequest");
    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        StopWatch watch = new StopWatch();
        // Started before the wrapper is built, so the measured time covers the wrapping as well as
        // the whole downstream chain.
        watch.start();

        try {
            if (servletRequest instanceof HttpServletRequest) {
                request = new RequestReaderHttpServletRequestWrapper((HttpServletRequest) servletRequest);
            }
            filterChain.doFilter(request, servletResponse);
        } finally {
            watch.stop();
            long ms = watch.getTotalTimeMillis();
            // The comparison is strict, so a request of exactly 3000 ms is not counted as slow.
            if (ms > 3000) {
                slowlogger.info("api slow {} {} ms", request.getRequestURI(), ms);
                try {
                    CustomPerfDataListener.addSlowAccessCount();
                } catch (Exception ex) {
                    logger.error("CustomPerfDataListener.addAccessCount fail.", ex);
                }
                // The body is read after the chain has already handled the request, so the result
                // depends on the wrapper's getInputStream being readable a second time.
                slowlogger.info("requestBody: {}", getBodyString(request));
            }
        }
        try {
            CustomPerfDataListener.addAccessCount();
        } catch (Exception ex) {
            logger.error("CustomPerfDataListener.addAccessCount fail.", ex);
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Concatenates every line of the request body, decoded as UTF-8. Line separators are dropped,
     * so a multi-line body comes back as a single line. Returns an empty string when there is no
     * stream. When reading fails, it logs only the exception message and returns whatever was read
     * so far.
     */
    private static String getBodyString(HttpServletRequest request) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            ServletInputStream inputStream = request.getInputStream();
            if (inputStream != null) {
                if (inputStream.isFinished()) {
                    inputStream.skip(0);
                }
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception ex) {
            logger.error(ex.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logger.error(e.getMessage());
                }
            }
        }
        return sb.toString();
    }
}
