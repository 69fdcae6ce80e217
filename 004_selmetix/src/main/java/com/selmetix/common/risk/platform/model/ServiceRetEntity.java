/*
 * Carries a service-layer result as an error code, an optional message and an optional payload.
 * The static factories fix the code conventions: 0 for success, -1 for plain errors and -10086 for
 * exceptions. converToRiskResponseEntity turns the result into the controller response type and
 * handles the exception code specially.
 */
package com.selmetix.common.risk.platform.model;

import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

/**
 * 服务层返回信息类
 */
public class ServiceRetEntity<T>  {

    /**
     * Zero is the only value isSuccess accepts, so any constructor that leaves this unset yields a
     * success result.
     */
    private int errorCode = 0;

    private String errorMessage;

    private T data;

    public ServiceRetEntity(){

    }
    public ServiceRetEntity(T data){
        this.data = data;
    }

    public ServiceRetEntity(int errorCode){
        this.errorCode = errorCode;
    }

    public ServiceRetEntity(int errorCode,String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ServiceRetEntity(int errorCode,String errorMessage,T data){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public ServiceRetEntity(int errorCode,T data){
        this.errorCode = errorCode;
        this.data = data;
    }

    public static ServiceRetEntity error(String errorMessage){
        return new ServiceRetEntity(-1,errorMessage);
    }

    public static ServiceRetEntity error(int errorCode,String errorMessage){
        return new ServiceRetEntity(errorCode,errorMessage);
    }

    /**
     * The -10086 code marks an exception rather than a business error; converToRiskResponseEntity
     * recognises it and reports status -1 instead of an error code.
     */
    public static ServiceRetEntity exception(String errorMessage){
        return new ServiceRetEntity(-10086,errorMessage);
    }

    public static ServiceRetEntity success(){
        return new ServiceRetEntity();
    }

    public static ServiceRetEntity success(Object retObject){
        return new ServiceRetEntity(retObject);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }

    /**
     * An exception result such as exception("boom") becomes status -1 with message "boom", and its
     * errorCode is never copied. Any other code, including 0, is copied into errorCode and leaves
     * status untouched. Message and data are passed through in every case.
     */
    public RiskResponseEntity<T> converToRiskResponseEntity(){
        RiskResponseEntity<T> ret = new RiskResponseEntity<>();
        if(errorCode == -10086){
            ret.setStatus(-1);
        }else {
            ret.setErrorCode(errorCode);
        }
        ret.setErrorMessage(errorMessage);
        ret.setData(data);
        return ret;
    }

    public boolean isSuccess(){
        return errorCode == 0;
    }

}
