/*
 * A Lombok @Data body naming one plan, planId, of one scheme, schemeId.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.ctr.Request;

import lombok.Data;

/**
 * Body of get_scheme_plan_option.
 */
@Data
public class GetSchemePlanOptionRequest {
    private String schemeId;
    private String planId;
}
