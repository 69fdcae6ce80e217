package com.selmetix.risk.platform.dto.nonstandard;

import lombok.Data;

/**
 * A role type code and its name.
 */
@Data
public class RoleMap {
    private String roleType;
    private String roleName;
}
