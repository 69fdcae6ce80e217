/*
 * Authentication failure carrying either a numeric error code or a LoginStatus, so handlers can
 * tell failure causes apart beyond the message text.
 */
package com.selmetix.risk.platform.login.model;

import org.springframework.security.core.AuthenticationException;

public class AuthException extends AuthenticationException {
    /**
     * Stays 0 unless given to a constructor or setter.
     */
    private int errorCode;
    /**
     * Set only by the LoginStatus constructor or the setter; null otherwise.
     */
    private LoginStatus loginStatus;

    public AuthException(String msg, Throwable t) {
        super(msg, t);
    }

    public AuthException(String msg) {
        super(msg);
    }

    public AuthException(String msg, int errorCode, Throwable t) {
        super(msg, t);
        this.errorCode = errorCode;
    }

    public AuthException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public AuthException(LoginStatus loginStatus) {
        // The message is the status's reason phrase; a null loginStatus throws
        // NullPointerException here.
        super(loginStatus.getReasonPhrase());
        this.loginStatus = loginStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }
}
