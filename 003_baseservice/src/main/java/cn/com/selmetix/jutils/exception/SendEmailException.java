/*
 * Checked exception for a mail send the mail service refused. The optional message carries the
 * refusal text to the caller.
 */
package cn.com.selmetix.jutils.exception;

/**
 * 邮件服务返回发送失败
 */
public class SendEmailException extends Exception {

    private static final long serialVersionUID = 1L;

    public SendEmailException() {
        super();
    }

    public SendEmailException(String message) {
        super(message);
    }
}
