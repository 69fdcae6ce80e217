/*
 * A hand-written one-field bean; userId carries either kind of identifier as one string, and
 * nothing here checks which kind it is.
 */
package com.selmetix.risk.platform.bussiness.team.ctr.model;

/**
 * Body of invite_user: the wfcId or account name of the user to invite.
 */
public class InviteUserRequest {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
