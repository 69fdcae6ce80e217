/*
 * Declares persistence for team-member records: lookups by member id, by team id, or by a user's
 * wfcId alone or combined with a team id, plus insert, removal and updates, including a separate
 * update that writes only the member's shared scheme ids.
 */
package com.selmetix.risk.platform.bussiness.team.repository;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;

import java.util.List;

public interface TeamMemberDao {

    public TB_TeamMember getTeamMemberById(String teamMemberId);

    public List<TB_TeamMember> getMemberByTeamId(String teamId);
    //根据自己的wfcId来查找team_member
    TB_TeamMember findTeamMemberByWfcId(String wfcId);


    //根据自己的wfcId来查找已经发送的邀请列表
    TB_TeamMember findTeamMemberInviteByWfcId(String wfcId);

    public void insertMember(TB_TeamMember teamMember);


    public void removeMember(String teamMemberId);


    /**
     * Narrows the wfcId lookup to one team by taking the team id as a second key, unlike the
     * single-argument wfcId finders above.
     */
    public TB_TeamMember getTeamMemberByWfcId(String wfcId, String teamId);

    public List<TB_TeamMember> getAllMemberByTeamId(String teamId);

    public List<TB_TeamMember> findAllTeamMemberByWfcId(String wfcId);

    public void updateMember(TB_TeamMember update);

    public void updateBeShareSchemeIds(TB_TeamMember update);

    public  TB_TeamMember getInviteByWfcId(String wfcId);


}
