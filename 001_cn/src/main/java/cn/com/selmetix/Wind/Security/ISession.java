/*
 * Session operations keyed by a String id, which createSession returns.
 */
package cn.com.selmetix.Wind.Security;

import cn.com.selmetix.security.SessionInfo;

/** 
 会话服务器相关函数
 @explain
	保存和验证会话信息，通过sessionID维护
*/ 
public interface ISession
{
    /// 创建会话
    String createSession(SessionInfo info) throws Exception;

    Object[] inSession(String sessionId, String session) throws Exception;

    /**
     * Reports its outcome as a boolean and declares no checked exception.
     */
    boolean updateSession(String sessionId, String session);

    void quitSession(String sessionId) throws Exception;
}
