/*
 * Adds event and company fields; equals and hashCode also compare the inherited role fields
 * through callSuper.
 */
package com.selmetix.risk.platform.dto.nonstandard;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A typical role of a financing event and the company that plays it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RoleDto extends RoleBase {
    private String eventId;
    private String companyCode;
    private String companyName;
}
