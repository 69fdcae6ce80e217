/*
 * Unchecked exception that carries an integer error code alongside its message; the two static
 * factories always fill that code from ResponseCode.ERROR_INTERNAL_ERROR.
 */
package com.selmetix.risk.platform.common.exception;

import com.selmetix.risk.platform.ctr.base.ResponseCode;

public class BussinessException extends RuntimeException{
    private int errorCode;


    public BussinessException(int errorCode,String errorMsg){
        super(errorMsg);
        this.errorCode = errorCode;
    }

    /**
     * Copies only the stack trace of e rather than setting it as the cause, so getCause() stays
     * null and the trace points to where e was thrown; e must not be null.
     */
    public BussinessException(int errorCode,String errorMsg,Exception e){
        super(errorMsg);
        this.errorCode = errorCode;
        this.setStackTrace(e.getStackTrace());
    }

    public static BussinessException getBussinessException(String errorMsg) {
        return new BussinessException(ResponseCode.ERROR_INTERNAL_ERROR.getCode(), errorMsg);
    }

    public static BussinessException getBussinessException(String errorMsg,Exception e) {
        return new BussinessException(ResponseCode.ERROR_INTERNAL_ERROR.getCode(), errorMsg,e);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
