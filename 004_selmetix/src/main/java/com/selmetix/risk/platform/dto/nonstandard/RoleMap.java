package com.selmetix.risk.platform.dto.nonstandard;

/**
 * A role type code and its name.
 */
public class RoleMap extends RoleBase {
}
