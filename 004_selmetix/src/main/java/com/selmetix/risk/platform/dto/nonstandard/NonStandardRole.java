package com.selmetix.risk.platform.dto.nonstandard;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One party of a non-standard asset event (a row of the parties table).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NonStandardRole extends RoleBase {
    private String eventId;
    private String companyCode;
    private String companyName;
}
