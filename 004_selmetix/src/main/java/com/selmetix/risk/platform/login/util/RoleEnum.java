/*
 * Maps each role constant to its authority text, which carries the ROLE_ prefix that Spring
 * Security's hasRole checks expect.
 */
package com.selmetix.risk.platform.login.util;

/**
 * Spring Security roles of a logged-in user.
 */
public enum RoleEnum {
    MASTER_ACCOUNT("ROLE_MASTER_ACCOUNT");

    private final String roleName;

    RoleEnum(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }
}
