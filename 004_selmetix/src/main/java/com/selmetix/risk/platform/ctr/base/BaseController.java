/*
 * Gives every controller the current user, a blank response factory and one exception handler.
 * getUser reads the loginUser attribute from request scope and falls back to a user set through
 * SetUnitTestUser when the request has none. The handler catches exceptions thrown by subclass
 * handler methods and writes the reply straight to the servlet response. A BussinessException
 * keeps its own code through ResultEntityWrapper; any other exception becomes a map with errorCode
 * 200.
 */
package com.selmetix.risk.platform.ctr.base;

import com.alibaba.fastjson.JSON;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.exception.BussinessException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.util.EncodingUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class BaseController<T> {


    private static final Logger log = LoggerFactory.getLogger(BaseController.class);
    @Value("${FREE_USER_MONITOR_NUMBER}")
    private int FREE_USER_MONITOR_NUMBER;


    /**
     * Used only when the request has no loginUser attribute. It is an instance field of a
     * singleton bean, so it applies to every request the bean handles.
     */
    TB_PlatformUser unitTestUser;

    /**
     * Returns 0 rather than null when getUser finds no user.
     */
    public Integer getInternalUserId(){
        TB_PlatformUser user= getUser();
        if(user==null){
            //没登录
            return 0;
        }
        else
            return user.getWftInternalUserId();
    }

    public void SetUnitTestUser(TB_PlatformUser user) {
        unitTestUser=user;

    }

    public TB_PlatformUser getUser(){
        // Needs a request bound to the current thread, since RequestContextHolder yields null when
        // there is none.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();

        Object ret= requestAttributes.getAttribute("loginUser", RequestAttributes.SCOPE_REQUEST);

        if(ret==null){
            if(unitTestUser!=null){
                return unitTestUser;
            }
            return null;
        }
        else {
            return((TB_PlatformUser)ret);
        }
    }

    /**
     * 异常的处理，如果是业务异常直接返回信息，否则返回异常
     * @param ex
     * @param response
     * @throws IOException
     */
    @ExceptionHandler
    public void exp(HttpServletRequest request, HttpServletResponse response, Exception ex) throws IOException {
        // The no-cache headers and an Expires value of 0 keep error replies from being cached by
        // clients.
        response.setContentType("text/plain;charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        response.setCharacterEncoding("UTF-8");
        if (ex instanceof BussinessException) {
            handleBusinessException((BussinessException) ex, response);
        }else {
            //记录日志统一应对
            handleSysException(ex, response);
        }

    }

    /**
     * Every non-business exception reports errorCode 200 with the exception message, written as
     * UTF-8 bytes through the output stream.
     */
    private void handleSysException(Exception ex, HttpServletResponse response) throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", 200);
        map.put("errorMsg", ex.getMessage());
        log.error("handleSysException {}",ex);
        ServletOutputStream outputStream = response.getOutputStream();
        outputStream.write(EncodingUtils.getBytes(JSON.toJSONString(map), "utf-8"));
        outputStream.flush();
    }

    /**
     * Business exceptions keep their own code and message and are sent as a ResultEntityWrapper
     * with a null source, through the response writer.
     */
    private void handleBusinessException(BussinessException ex, HttpServletResponse response) throws IOException {
        ResultEntityWrapper resultEntity = new ResultEntityWrapper(ex.getErrorCode(), ex.getMessage());
        response.getWriter().write(JSON.toJSONString(resultEntity));
    }

    /**
     * Returns a new entity with errorCode and status both 0, ready for chained codeError or data
     * calls.
     */
    public RiskResponseEntity<T> makeReponse() {
        RiskResponseEntity<T> response = new RiskResponseEntity<T>();
        return response;
    }
}
