/*
 * Combines a TB_TeamMember row with the matching TB_PlatformUser's names. The constructor copies
 * the member row and, when a user row exists, the user's names; self, role and beShareSchemeIds
 * are left for the caller to fill.
 */
package com.selmetix.risk.platform.bussiness.team.model;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A team member as answered to the user: the member row with the user's names. self is 1 for the
 * asking user, role 1 for the creator.
 */
@Data
@NoArgsConstructor
public class TeamMember {
    private String teamMemberId;
    private String teamId;
    private String wfcId;
    private int status;
    private String userName;
    private String wftAccountName;
    private int self;
    private int role;
    /**
     * The constructor does not copy this from the row's own beShareSchemeIds, so it stays null
     * until it is set.
     */
    private List<String> beShareSchemeIds;

    public TeamMember(TB_TeamMember member, TB_PlatformUser user) {
        this.teamMemberId = member.getTeamMemberId();
        this.teamId = member.getTeamId();
        this.wfcId = member.getWfcId();
        this.status = member.getStatus();
        // A member with no user row keeps null userName and wftAccountName instead of causing a
        // failure.
        if (user != null) {
            this.userName = user.getUserName();
            this.wftAccountName = user.getWftAccountName();
        }
    }
}
