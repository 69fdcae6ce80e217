/*
 * Implements TeamDao by passing each call straight to ITeamMysqlRepository and returning the
 * repository's int results from insert and remove unchanged. The @Repository annotation registers
 * it as a Spring bean that is eligible for persistence exception translation. No validation or
 * transactions are added here.
 */
package com.selmetix.risk.platform.bussiness.team.repository.impl;

import com.selmetix.local.risk.platform.local.repository.ITeamMysqlRepository;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_Team;
import com.selmetix.risk.platform.bussiness.team.repository.TeamDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TeamMysqlDao implements TeamDao {

    /**
     * Package-private and field-injected, unlike the private field in TeamMemberMysqlDao; it is
     * the sole dependency.
     */
    @Autowired
    ITeamMysqlRepository db;

    @Override
    public TB_Team getTeamByTeamId(String teamId) {
        return db.getTeamByTeamId(teamId);
    }

    @Override
    public TB_Team getTeamByCreatorWfcId(String wfcId) {
        return db.getTeamByCreatorWfcId(wfcId);
    }

    @Override
    public int insertTeam(TB_Team dbItem) {
        return db.insertTeam(dbItem);
    }

    @Override
    public int removeTeam(String teamId) {
        return db.removeTeam(teamId);
    }

    @Override
    public void updateTeam(TB_Team updateItem) {
        db.updateTeam(updateItem);
    }
}
