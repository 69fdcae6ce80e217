package com.selmetix.risk.platform.bussiness.team.model.dto;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * A member or an invitation, a row of risk_team_member. status: see TeamMemberStausCode.
 * beShareSchemeIds holds the ids of the schemes shared with this member.
 */
@Data
public class TB_TeamMember {
    public static final String tableName = "risk_team_member";
    private String teamMemberId;
    private String teamId;
    private String wfcId;
    private int status;
    private Date createDate;
    /**
     * Unlike createDate, this field has no "Date" suffix, so its accessors are getUpdate and
     * setUpdate.
     */
    private Date update;
    /**
     * Stays null, not empty, until it is set.
     */
    private List<String> beShareSchemeIds;
}
