/*
 * A hand-written bean with one field, read through getTeamName; nothing here trims or checks the
 * name.
 */
package com.selmetix.risk.platform.bussiness.team.ctr.model;

/**
 * Body of create_team and change_team_name.
 */
public class CreateTeamRequest {
    private String teamName;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
