/*
 * Request body for remove_member, holding the ID of the member to remove.
 */
package com.selmetix.risk.platform.bussiness.team.ctr.model;

public class RemoveTeamMemberRequest {
    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
