/*
 * Declares lookup, insert, delete and update of team records, keyed either by team id or by the
 * creator's wfcId.
 */
package com.selmetix.risk.platform.bussiness.team.repository;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_Team;

public interface TeamDao {

    public TB_Team getTeamByTeamId(String teamId);

    public TB_Team getTeamByCreatorWfcId(String wfcId);

    public int insertTeam(TB_Team dbItem);

    public int removeTeam(String teamId);

    public void updateTeam(TB_Team updateItem);
}
