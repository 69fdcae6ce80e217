/*
 * A Lombok @Data view of a team built from its TB_Team row. The constructor copies only the row
 * fields, so the caller fills role, beInvite and members afterwards; members starts as an empty
 * list.
 */
package com.selmetix.risk.platform.bussiness.team.model;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_Team;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A team as answered to the user: its row, its members, the invitation the user has (beInvite)
 * and the user's role (1 for the creator).
 */
@Data
@NoArgsConstructor
public class Team {
    private String teamId;
    private String teamName;
    private String creatorWfcId;
    private Date createDate;
    private Date updateDate;
    /**
     * A primitive int, so it reads 0 until a caller sets the asking user's role.
     */
    private int role;
    private TeamMember beInvite;
    private List<TeamMember> members = new ArrayList<>();

    public Team(TB_Team dbItem) {
        this.teamId = dbItem.getTeamId();
        this.teamName = dbItem.getTeamName();
        this.creatorWfcId = dbItem.getCreatorWfcId();
        this.createDate = dbItem.getCreateDate();
        this.updateDate = dbItem.getUpdateDate();
    }
}
