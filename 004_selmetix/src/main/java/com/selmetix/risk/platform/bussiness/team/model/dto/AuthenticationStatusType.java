/*
 * Names two authenticationStatus numbers; getType returns the stored int, for example 10 for
 * SubPlatformUser.
 */
package com.selmetix.risk.platform.bussiness.team.model.dto;

/**
 * Values of TB_PlatformUser.authenticationStatus for the account kinds set by the code.
 */
public enum AuthenticationStatusType {
    SystemManager(2),
    SubPlatformUser(10);

    private final int type;

    AuthenticationStatusType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
