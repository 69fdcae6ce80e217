/*
 * Request body for setting several plan options of one scheme at once: a scheme id plus the list
 * of PlanOptions, bound by Spring from JSON through these getters and setters.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.model;

import java.util.List;

public class SetOptionListRequest {
    private String schemeId;
    List<PlanOptions> plans;

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public List<PlanOptions> getPlans() {
        return plans;
    }

    public void setPlans(List<PlanOptions> plans) {
        this.plans = plans;
    }
}
