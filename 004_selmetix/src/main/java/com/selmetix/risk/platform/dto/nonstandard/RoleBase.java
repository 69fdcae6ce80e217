/*
 * Lombok base bean; subclasses inherit both role fields and their accessors.
 */
package com.selmetix.risk.platform.dto.nonstandard;

import lombok.Data;

/**
 * A party role of a non-standard event: its type code and display name.
 */
@Data
public class RoleBase {
    private String roleType;
    private String roleName;
}
