/*
 * MyBatis mapper that writes session rows into risk_session and reads one back by sessionId.
 */
package com.selmetix.local.risk.platform.local.repository.session;

import com.selmetix.local.risk.platform.local.model.RiskSession;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface SessionMysqlRepository {
    /**
     * create_time is taken from the caller, not from the database clock, so the caller must set it
     * before inserting.
     */
    @Insert("INSERT INTO risk_session "
            + "  (sessionId,   session_object,   create_time "
            + "  ) "
            + " VALUES "
            + " (#{riskSession.sessionId},  "
            + " #{riskSession.session_object},  "
            + " #{riskSession.create_time} "
            + "  );")
    public void insertSession(@Param("riskSession") RiskSession riskSession);

    /**
     * limit 1 yields a single row even if a sessionId was stored twice. MyBatis returns null when
     * the id is absent.
     */
    @Select("select * from risk_session where sessionId=#{sessionId} limit 1;")
    public TB_TeamMember getSessionBySessionId(@Param("sessionId") String sessionId);
}
