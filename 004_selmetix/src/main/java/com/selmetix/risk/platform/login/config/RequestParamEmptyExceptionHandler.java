/*
 * Turns a BindException from request binding or validation into a FAILOR error response carrying
 * the default message of the first field error. It assumes at least one field error exists,
 * because getFieldError() returns null otherwise.
 */
package com.selmetix.risk.platform.login.config;

import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class RequestParamEmptyExceptionHandler {

    @ExceptionHandler(BindException.class)
    public RiskResponseEntity handleMethodEmptyArgumentNotValidException(BindException e){
        return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.FAILOR,e.getBindingResult().getFieldError().getDefaultMessage());
    }

}
