/*
 * A Lombok @Data bean whose three fields carry a user's status code, login flag and name.
 */
package com.selmetix.risk.platform.bussiness.auth.model;

import lombok.Data;

/**
 * Answer of get_user_status.
 */
@Data
public class UserAuthResponse {
    private int status;
    private boolean login;
    private String userName;
}
