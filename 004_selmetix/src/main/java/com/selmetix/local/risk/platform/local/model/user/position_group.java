/*
 * Group record linked to the risk_position_group table name, holding a trade date, names and a
 * parent_groupId next to its own groupId. groupId and positionCount use hand-written accessors;
 * the rest come from Lombok.
 */
package com.selmetix.local.risk.platform.local.model.user;

import lombok.Getter;
import lombok.Setter;

public class position_group {
    public static final String tableName = "risk_position_group";
    @Setter
    @Getter
    private String trade_date;
    private String groupId;
    @Setter
    @Getter
    private String group_name;
    @Setter
    @Getter
    private String group_fullname;
    @Setter
    @Getter
    private String parent_groupId;

    /**
     * Plain int, so it reads 0 until setPositionCount is called.
     */
    private int positionCount;

    public static String getTableName() {
        return tableName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }
}
