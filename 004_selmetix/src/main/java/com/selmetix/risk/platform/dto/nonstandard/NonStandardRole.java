package com.selmetix.risk.platform.dto.nonstandard;

/**
 * One party of a non-standard asset event (a row of the parties table).
 */
public class NonStandardRole extends RoleDto {
}
