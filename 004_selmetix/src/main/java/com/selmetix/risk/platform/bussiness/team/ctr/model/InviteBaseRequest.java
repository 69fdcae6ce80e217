/*
 * Request body for invite_refuse and invite_accept, holding only the invitation ID acted on.
 */
package com.selmetix.risk.platform.bussiness.team.ctr.model;

public class InviteBaseRequest {
    private String inviteId;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }
}
