/*
 * Serializable V1 session record with a session id, client IP, last access time and the user data.
 */
package cn.com.selmetix.security;

import com.selmetix.mb.client.ext.declare.lang.DateTime;
import lombok.Data;

import java.io.Serializable;

/**
 * 会话信息(V1)，字段顺序即传输顺序
 */
@Data
public class SessionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID = "";
    private String ip = "";
    /**
     * Each new instance stamps lastAccess with its construction time and starts with an empty user
     * record, so no field begins null.
     */
    private DateTime lastAccess = new DateTime(new java.util.Date());
    private SessionUserInfo sessionUserInfo = new SessionUserInfo();
}
