/*
 * Writes every login and security reply as a JSON RiskResponseEntity through one path,
 * sendErrorResponse, which the other methods call with a fixed response code, message and status
 * number. The status number goes only into the body; the HTTP status of the response is never set
 * here. Success replies use the same path with NO_ERROR.
 */
package com.selmetix.risk.platform.login.handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * 自定义返回处理
 */
public class CustomHttpServletResponseHandler {
    /**
     * One static ObjectMapper reused for every body.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * 请求异常
     * @param response
     * @param responseCode
     * @param errorMessage
     * @param status
     * @throws IOException
     */
    public static void sendErrorResponse(HttpServletResponse response, CodeUtils.ResposeCode responseCode, String errorMessage, int status) throws IOException{
        // Encoding is set before getWriter so the writer encodes the body as UTF-8; setting it
        // afterwards would not change the writer's encoding.
        response.setContentType("application/json;charset=utf-8");
        response.setCharacterEncoding("utf-8");
        PrintWriter writer = response.getWriter();
        RiskResponseEntity errorResponse = RiskResponseEntity.getErrorResponse(responseCode, errorMessage, status);
        String s = objectMapper.writeValueAsString(errorResponse);
        writer.write(s);
        writer.flush();
        // Closing the writer commits the response, so nothing more can be written to it
        // afterwards.
        writer.close();
    }

    /**
     * 登录异常
     *
     * @param response
     * @param errorMessage
     * @throws IOException
     */
    public static void sendAuthenticationFailureResponse(HttpServletResponse response, String errorMessage) throws IOException {
        // Body status 406 with code ERROR_401; the caller's message, such as an exception message,
        // is passed through unchanged.
        int status = 406;
        sendErrorResponse(response, CodeUtils.ResposeCode.ERROR_401, errorMessage, status);
    }

    /**
     * 登录异常
     *
     * @param response
     * @throws IOException
     */
    public static void sendAuthenticationExpiredResponse(HttpServletResponse response) throws IOException {
        int status = 401;
        sendErrorResponse(response, CodeUtils.ResposeCode.ERROR_401, "token过期或无效", status);
    }
    
    /**
     * 登录其他地方异常
     *
     * @param response
     * @throws IOException
     */
    public static void sendLoginAtOtherPlaceResponse(HttpServletResponse response) throws IOException {
        int status = 407;
        sendErrorResponse(response, CodeUtils.ResposeCode.ERROR_401, "224391", status);
    }

    /**
     * Denied-access reply: body status 403 with code ERROR_403.
     */
    public static void sendAccessDeniedResponse(HttpServletResponse response) throws IOException {
        int status = 403;
        sendErrorResponse(response, CodeUtils.ResposeCode.ERROR_403, "26485", status);
    }

    /**
     * 请求来源未知错误
     * @param response
     * @throws IOException
     */
    public static void sendUnknownRequestResponse(HttpServletResponse response) throws IOException {
        int status = 400;
        sendErrorResponse(response, CodeUtils.ResposeCode.ERROR_400, "224392", status);
    }

    /**
     * 重置子账号密码
     *
     * @param response
     * @throws IOException
     */
    public static void sendResetChildPasswordRequestResponse(HttpServletResponse response) throws IOException {
        // Status 408 is paired with NO_ERROR, so clients must read the status field, not the code,
        // to see that a password reset is required.
        int status = 408;
        sendErrorResponse(response, CodeUtils.ResposeCode.NO_ERROR, "224387", status);
    }

    /**
     * 登录成功
     *
     * @param response
     * @throws IOException
     */
    public static void sendSuccessResponse(HttpServletResponse response) throws IOException {
        // Status 0 and an empty message mark a plain success.
        int status = 0;
        sendErrorResponse(response, CodeUtils.ResposeCode.NO_ERROR, "", status);
    }

    /**
     * 绑定手机
     * @param response
     * @throws IOException
     */
    public static void sendBindRiskPhoneResponse(HttpServletResponse response) throws IOException {
        // Status 409 with NO_ERROR asks the client to bind a phone number.
        int status = 409;
        sendErrorResponse(response, CodeUtils.ResposeCode.NO_ERROR, "请绑定手机号", status);
    }


}
