/*
 * Declares the team operations the rest of the program calls: reading a team and its members,
 * creating, renaming and leaving a team, removing members, handing over the creator role, and the
 * invite flow of finding, inviting, accepting or refusing users. Results come back wrapped in
 * ServiceRetEntity. The exceptions are checkInvite, which returns a RiskResponseEntity directly,
 * and addMemberByUnitTest, which returns nothing.
 */
package com.selmetix.risk.platform.bussiness.team.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.team.model.Team;
import com.selmetix.risk.platform.bussiness.team.model.TeamMember;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.List;

public interface TeamService {

    Team getTeamBase(String teamId); //team基本属性
    /**
     * getTeamFull is keyed by a user id, while getTeamBase above takes a team id.
     */
    Team getTeamFull(String userId); //team全部属性
    List<TeamMember> getTeamUser(String teamId);
    ServiceRetEntity<Team> createTeam(String userId,Team team);
    ServiceRetEntity leaveTeam(String userId);
    ServiceRetEntity<Team> changeTeamName(String userId,String teamName);
    ServiceRetEntity removeTeamMember(String userId,String memberId);
    ServiceRetEntity<Team>  changeTeamCreator(String userId,String memberId);
    ServiceRetEntity<Team>  getTeamByWfcId(String wfcId);
    void addMemberByUnitTest(Team team,TB_PlatformUser user);

    ServiceRetEntity<TB_PlatformUser> findUserByUserName(String userId, String userName);

    ServiceRetEntity<TB_PlatformUser> inviteUser(String userId, String inviteeUserId);
    ServiceRetEntity<TB_PlatformUser> refuseInvite(String userId, String userName);
    ServiceRetEntity<TB_PlatformUser> acceptInvite(String userId, String userName);

    RiskResponseEntity checkInvite(String wfcId);

    ServiceRetEntity<Team> getShareSchemeByWfcId(String wfcId);

}
