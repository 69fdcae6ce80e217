/*
 * Implements TeamMemberDao by forwarding every call unchanged to the injected
 * ITeamMemberMysqlRepository. It adds no checks, caching or transactions of its own, so null
 * arguments, empty results and exceptions all pass straight through to callers. The class is
 * registered under the explicit bean name "TeamMemberDao", and by-name injection must use that
 * name.
 */
package com.selmetix.risk.platform.bussiness.team.repository.impl;

import com.selmetix.local.risk.platform.local.repository.ITeamMemberMysqlRepository;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;
import com.selmetix.risk.platform.bussiness.team.repository.TeamMemberDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TeamMemberDao")
public class TeamMemberMysqlDao implements TeamMemberDao {

    /**
     * The only state. Spring sets it by field injection, so an instance built with new outside the
     * container holds a null repository and every method would throw.
     */
    @Autowired
    private ITeamMemberMysqlRepository db;

    @Override
    public TB_TeamMember getTeamMemberById(String teamMemberId) {
        return db.getTeamMemberById(teamMemberId);
    }

    @Override
    public List<TB_TeamMember> getMemberByTeamId(String teamId) {
        return db.getMemberByTeamId(teamId);
    }

    @Override
    public TB_TeamMember findTeamMemberByWfcId(String wfcId) {
        return db.findTeamMemberByWfcId(wfcId);
    }

    @Override
    public TB_TeamMember findTeamMemberInviteByWfcId(String wfcId) {
        return db.findTeamMemberInviteByWfcId(wfcId);
    }

    @Override
    public void insertMember(TB_TeamMember teamMember) {
        db.insertMember(teamMember);
    }

    @Override
    public void removeMember(String teamMemberId) {
        db.removeMember(teamMemberId);
    }

    @Override
    public TB_TeamMember getTeamMemberByWfcId(String wfcId, String teamId) {
        return db.getTeamMemberByWfcId(wfcId, teamId);
    }

    @Override
    public List<TB_TeamMember> getAllMemberByTeamId(String teamId) {
        return db.getAllMemberByTeamId(teamId);
    }

    @Override
    public List<TB_TeamMember> findAllTeamMemberByWfcId(String wfcId) {
        return db.findAllTeamMemberByWfcId(wfcId);
    }

    @Override
    public void updateMember(TB_TeamMember update) {
        db.updateMember(update);
    }

    /**
     * Sends the record to the repository's dedicated updateBeShareSchemeIds call rather than the
     * general updateMember, so callers choose which write path runs.
     */
    @Override
    public void updateBeShareSchemeIds(TB_TeamMember update) {
        db.updateBeShareSchemeIds(update);
    }

    @Override
    public TB_TeamMember getInviteByWfcId(String wfcId) {
        return db.getInviteByWfcId(wfcId);
    }
}
