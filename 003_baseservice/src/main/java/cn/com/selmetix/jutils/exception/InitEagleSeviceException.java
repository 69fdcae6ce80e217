/*
 * Checked exception for a failed start of the monitoring service. It wraps the cause, so that
 * cause's stack trace is kept.
 */
package cn.com.selmetix.jutils.exception;

/**
 * Eagle监控服务启动失败
 */
public class InitEagleSeviceException extends Exception {

    private static final long serialVersionUID = 1L;

    public InitEagleSeviceException(Throwable cause) {
        super(cause);
    }
}
