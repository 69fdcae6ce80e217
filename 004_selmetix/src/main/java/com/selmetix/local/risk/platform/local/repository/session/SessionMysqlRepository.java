/*
 * MyBatis mapper that writes risk sessions to the risk_session table and reads one back by session
 * id, aliasing columns to RiskSession property names.
 */
package com.selmetix.local.risk.platform.local.repository.session;

import com.selmetix.local.risk.platform.local.model.RiskSession;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface SessionMysqlRepository {
    /**
     * Values come from the riskSession parameter's sessionid, sessionObject and createTime; id is
     * not supplied.
     */
    @Insert("INSERT INTO risk_session "
            + "  (sessionId,   session_object,   create_time "
            + "  ) "
            + " VALUES "
            + " (#{riskSession.sessionid},  "
            + " #{riskSession.sessionObject},  "
            + " #{riskSession.createTime} "
            + "  );")
    public void insertSession(@Param("riskSession") RiskSession riskSession);

    /**
     * If several rows share a sessionId, limit 1 returns just one, in no fixed order; with no
     * match MyBatis returns null.
     */
    @Select("select id, sessionId, session_object as sessionObject, create_time as createTime from risk_session where sessionId=#{sessionId} limit 1;")
    public RiskSession getSessionBySessionId(@Param("sessionId") String sessionId);
}
