/*
 * A Lombok @Data row bean; status is a primitive int, so a team built in code starts at 0, the
 * active value.
 */
package com.selmetix.risk.platform.bussiness.team.model.dto;

import java.util.Date;

import lombok.Data;

/**
 * A team, a row of risk_team. status: 0 active, 1 removed.
 */
@Data
public class TB_Team {
    public static final String tableName = "risk_team";
    private String teamId;
    private String teamName;
    private String creatorWfcId;
    private Date createDate;
    private Date updateDate;
    private int status;
}
