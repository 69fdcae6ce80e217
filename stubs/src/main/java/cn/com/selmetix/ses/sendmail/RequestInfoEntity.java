/*
 * Stand-in for the mail SDK's request (cn.com.selmetix.ses.sendmail.RequestInfoEntity), an outside SDK type that can't be had here:
 * only what this project's callers use.
 */
package cn.com.selmetix.ses.sendmail;

import java.io.Serializable;

public class RequestInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
