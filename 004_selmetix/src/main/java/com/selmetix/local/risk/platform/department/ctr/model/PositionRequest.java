/*
 * Request body with a department id, a position group id and the id of that group's parent, all as
 * strings.
 */
package com.selmetix.local.risk.platform.department.ctr.model;

import lombok.Data;

/**
 * Body of the position group endpoints.
 */
@Data
public class PositionRequest {
    private String departId;
    private String groupId;
    private String parentGroupId;
}
