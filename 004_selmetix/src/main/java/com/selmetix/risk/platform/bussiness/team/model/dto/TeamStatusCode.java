/*
 * Integer codes for a team's state: 0 normal, 1 deleted.
 */
package com.selmetix.risk.platform.bussiness.team.model.dto;

public class TeamStatusCode {
    public static final  int  Normal =0;
    public static final  int  Delete =1;
}
