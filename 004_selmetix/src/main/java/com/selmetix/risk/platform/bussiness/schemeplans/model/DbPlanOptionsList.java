/*
 * List of plan options with linear lookups by plan id or by name, each returning the first match
 * or null when nothing matches.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.model;

import java.util.ArrayList;

public class DbPlanOptionsList extends ArrayList<DbPlanOptions> {
    /**
     * When several items share a plan id, the one earliest in list order is returned.
     */
    public DbPlanOptions findByPlanId(String planId) {
        for (DbPlanOptions item : this) {
            if (item.getPlanId().equals(planId)){
                return item;
            }
        }
        return null;
    }
    public DbPlanOptions findByName(String name) {
        for (DbPlanOptions item : this) {
            if (item.getName().equals(name)){
                return item;
            }
        }
        return null;
    }
}
