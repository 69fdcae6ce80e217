/*
 * Stand-in for the mail SDK's request (cn.com.selmetix.ses.sendmail.RequestInfoEntity), an outside SDK type that can't be had here:
 * only what this project's callers and the bus stand-ins (com.selmetix.stubs.bus) use.
 */
package cn.com.selmetix.ses.sendmail;

import lombok.Data;

import java.io.Serializable;

@Data
public class RequestInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The sending system and the address the scheduled mail goes to. */
    private String system = "";
    private String email = "";
}
