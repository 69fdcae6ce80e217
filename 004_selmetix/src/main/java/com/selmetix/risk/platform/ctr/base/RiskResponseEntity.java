/*
 * Carries an error code, a message, a status and typed data for controller replies. A new instance
 * has errorCode and status 0, so it counts as success until one of them changes. The factories
 * differ in which field marks failure: error sets errorCode, exception sets status to -1, and
 * isSuccess needs both to be 0.
 */
package com.selmetix.risk.platform.ctr.base;

import java.io.Serializable;

/**
 * app返回实体
 */
public class RiskResponseEntity<T> implements Serializable {
    /**
     * Defaults to 0, so a bare instance reads as success.
     */
    private int errorCode = 0;
    private String errorMessage;
    private int status;
    private T data;


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets the code and message on this instance and returns it, so a reply can be built in one
     * chained expression, as makeReponse().codeError(...) does.
     */
    public RiskResponseEntity codeError(CodeUtils.ResposeCode errorCode, String errorMessage){
        this.errorCode = errorCode.getCode();
        this.errorMessage = errorMessage;
        return this;
    }

    public RiskResponseEntity codeError(int errorCode, String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public RiskResponseEntity data(T data) {
        this.data = data;
        return this;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setData(T data) {
        this.data = data;
    }


    public static RiskResponseEntity getErrorResponse(CodeUtils.ResposeCode errorCode, String errorMessage) {
        RiskResponseEntity response = new RiskResponseEntity();
        return response.codeError(errorCode,errorMessage);
    }
    public static RiskResponseEntity getErrorResponse(CodeUtils.ResposeCode errorCode, String errorMessage,int status) {
        RiskResponseEntity response = new RiskResponseEntity();
        response.setStatus(status);
        return response.codeError(errorCode,errorMessage);
    }

    /**
     * Leaves both codes at 0, so the reply is a success that carries the given data.
     */
    public static <T> RiskResponseEntity getSuccessResponseWithData(T data) {
        RiskResponseEntity response = new RiskResponseEntity();
        return  response.data(data);
    }

    public static RiskResponseEntity getSuccessResponse() {
        RiskResponseEntity riskResponseEntity = new RiskResponseEntity();
        return riskResponseEntity;
    }

    public static RiskResponseEntity success() {
        RiskResponseEntity riskResponseEntity = new RiskResponseEntity();
        return riskResponseEntity;
    }

    public static RiskResponseEntity success(Object ret){
        RiskResponseEntity response = new RiskResponseEntity();
        response.setData(ret);
        return response;
    }


    /**
     * Despite the name, a nonzero errorCode passed here makes isSuccess return false.
     */
    public static RiskResponseEntity success(int errorCode, String message) {
        RiskResponseEntity response = new RiskResponseEntity();
        response.setErrorCode(errorCode);
        response.setErrorMessage(message);
        return response;
    }

    public static RiskResponseEntity success(int errorCode, String message,Object retObj) {
        RiskResponseEntity response = new RiskResponseEntity();
        response.setErrorCode(errorCode);
        response.setErrorMessage(message);
        response.setData(retObj);

        return response;
    }

    public static RiskResponseEntity error(int errorCode, String message){
        RiskResponseEntity response = new RiskResponseEntity();
        response.setErrorCode(errorCode);
        response.setErrorMessage(message);
        return response;
    }

    /**
     * Marks failure through status only: status becomes -1 while errorCode stays 0.
     */
    public static RiskResponseEntity exception(String message){
        RiskResponseEntity response = new RiskResponseEntity();
        response.setStatus(-1);
        response.setErrorMessage(message);
        return response;
    }


    /**
     * Sets errorCode to -1 and leaves status at 0, the opposite of exception.
     */
    public static RiskResponseEntity error(String message){
        RiskResponseEntity response = new RiskResponseEntity();
        response.setErrorCode(-1);
        response.setErrorMessage(message);
        return response;
    }

    /**
     * Both fields must be 0. For example, status -1 with errorCode 0 still returns false.
     */
    public boolean isSuccess() {
        return this.status == 0 && this.errorCode == 0;
    }
}
