/*
 * Joins a visible scheme with one user's stored plans for it. The constructor takes wfcId and
 * schemeId from the plans row and turns each stored plan into a PlanOptions, parsing its options
 * JSON.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.model;

import com.selmetix.risk.platform.bussiness.teamscheme.model.ShareScheme;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A scheme the user sees and the user's plans for it.
 */
@Data
public class UserSchemePlans {
    private ShareScheme scheme;
    private String wfcId;
    private String schemeId;
    private List<PlanOptions> options = new ArrayList<>();

    public UserSchemePlans(ShareScheme scheme, TB_RiskSchemePlans plans) {
        this.scheme = scheme;
        this.wfcId = plans.getWfcId();
        this.schemeId = plans.getSchemeId();
        // Plans keep their stored order; plans.getOptions() must not be null, or this loop throws.
        for (DbPlanOptions op : plans.getOptions()) {
            options.add(new PlanOptions(op));
        }
    }
}
