/*
 * A Lombok @Data bean. The three-argument constructor leaves options null, and PlanOptions turns a
 * blank or null options string into null JSON.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One plan (module) of a user's scheme plans as stored: name, display value, id and its options
 * as a JSON string.
 */
@Data
@NoArgsConstructor
public class DbPlanOptions {
    private String name;
    private String value;
    private String planId;
    private String options;

    public DbPlanOptions(String name, String value, String planId) {
        this.name = name;
        this.value = value;
        this.planId = planId;
    }
}
