/*
 * Builds the errorCode, message and source triple returned for business exceptions and other
 * results. Its factories take their codes from ResponseCode. Success replies carry the message OK,
 * and success() compares errorCode with NO_ERROR's code, 0.
 */
package com.selmetix.risk.platform.ctr.base;

import java.io.Serializable;

/**
 * <p>
 * 返回结果的包装
 * </p>
 *
 */
public class ResultEntityWrapper implements Serializable{
    public ResultEntityWrapper() {
    }

    public ResultEntityWrapper(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ResultEntityWrapper(int errorCode, String message, Object source) {
        this.errorCode = errorCode;
        this.message = message;
        this.source = source;
    }

    private int errorCode;
    private String message;
    private Object source;

    /**
     * Message shared by every success factory.
     */
    private static String DEFAULT_CORRECT_MESSAGE = "OK";

    /**
     * 错误的返回
     * @param errorCode
     * @param errorMessage
     * @return
     */
    public static ResultEntityWrapper codeError(ResponseCode errorCode, String errorMessage) {
        // The caller's message replaces ResponseCode's own msg; only the code number is taken from
        // it.
        return new ResultEntityWrapper(errorCode.getCode(),errorMessage);
    }

    /**
     * 结果的返回
     * @param errorCode
     * @param source
     * @return
     */
    public static ResultEntityWrapper codeResult(ResponseCode errorCode, Object source) {
        return new ResultEntityWrapper(errorCode.getCode(),DEFAULT_CORRECT_MESSAGE,source);
    }

    /**
     * 参数错误的返回
     * @param detailMsg
     * @return
     */
    public static ResultEntityWrapper getBadParamEntity(String detailMsg) {
        // Bad parameters use ERROR_ERROR_PARAM, code 300009, with the caller's detail message.
        return new ResultEntityWrapper(ResponseCode.ERROR_ERROR_PARAM.getCode(),detailMsg);
    }

    /**
     * 简单的成功返回
     * @return
     */
    public static ResultEntityWrapper getSuccessEntity() {
        String DEFAUL_SUCCESS_SOURCE="SUCCESS";
        // The source is the literal SUCCESS, so this reply always has a non-null source.
        return new ResultEntityWrapper(ResponseCode.NO_ERROR.getCode(),DEFAULT_CORRECT_MESSAGE,DEFAUL_SUCCESS_SOURCE);
    }

    public static ResultEntityWrapper getSuccessEntity(Object source) {
        return new ResultEntityWrapper(ResponseCode.NO_ERROR.getCode(),DEFAULT_CORRECT_MESSAGE,source);
    }

    public static ResultEntityWrapper getExceptionEntity(String detailMsg) {
        // Failures use ERROR_REQ_FAIL, code 300001, with the caller's detail message.
        return new ResultEntityWrapper(ResponseCode.ERROR_REQ_FAIL.getCode(),detailMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    /**
     * Ignores message and source; only errorCode 0 counts as success.
     */
    public boolean success() {
        return errorCode == ResponseCode.NO_ERROR.getCode();
    }
}
