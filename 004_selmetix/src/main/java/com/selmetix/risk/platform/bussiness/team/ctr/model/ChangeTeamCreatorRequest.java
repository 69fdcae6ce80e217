/*
 * Request body for change_creator, carrying the user ID of the member who is to become creator.
 */
package com.selmetix.risk.platform.bussiness.team.ctr.model;

public class ChangeTeamCreatorRequest {
    private String newCreatorUserId;

    public String getNewCreatorUserId() {
        return newCreatorUserId;
    }

    public void setNewCreatorUserId(String newCreatorUserId) {
        this.newCreatorUserId = newCreatorUserId;
    }
}
