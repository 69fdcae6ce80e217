/*
 * Link record pairing a position group id with a department id, both package-private with Lombok
 * accessors.
 */
package com.selmetix.local.risk.platform.local.model.user;

import lombok.Getter;
import lombok.Setter;

public class position_group_department {
    public static final String tableName = "risk_department_positionGroup";
    @Getter
    @Setter
    String groupId;
    @Getter
    @Setter
    String departId;
}
