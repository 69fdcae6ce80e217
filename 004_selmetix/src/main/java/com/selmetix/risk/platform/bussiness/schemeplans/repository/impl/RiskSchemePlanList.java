/*
 * List of scheme plan records with a linear search by scheme id, returning the first record whose
 * schemeId equals the given one, or null if none does.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.repository.impl;

import com.selmetix.risk.platform.bussiness.schemeplans.model.TB_RiskSchemePlans;

import java.util.ArrayList;

public class RiskSchemePlanList extends ArrayList<TB_RiskSchemePlans> {
    public TB_RiskSchemePlans findBySchemeId(String schemeId){
        for (TB_RiskSchemePlans item : this){
            if (item.getSchemeId().equals(schemeId)){
                return item;
            }
        }
        return null;
    }
}
