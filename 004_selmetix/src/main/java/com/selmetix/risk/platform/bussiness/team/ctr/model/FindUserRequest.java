/*
 * A hand-written one-field bean; nothing here checks the string, which may hold any of the three
 * kinds of identifier.
 */
package com.selmetix.risk.platform.bussiness.team.ctr.model;

/**
 * Body of find_user: a user name, account name or wfcId.
 */
public class FindUserRequest {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
