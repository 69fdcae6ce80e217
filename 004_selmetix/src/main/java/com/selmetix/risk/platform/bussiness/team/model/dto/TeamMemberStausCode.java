/*
 * Integer codes for a team member's state: normal 0, deleted 1, invited 2, invitation refused 3.
 */
package com.selmetix.risk.platform.bussiness.team.model.dto;

public class TeamMemberStausCode {
    public static final  int  Normal =0;
    public static final  int  Delete =1;
    public static final  int  Invite =2;
    public static final  int  InviteRefuse=3;
}
