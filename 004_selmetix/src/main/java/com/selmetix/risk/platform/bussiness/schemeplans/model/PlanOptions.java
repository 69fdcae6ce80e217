/*
 * Built from a DbPlanOptions: the constructor copies name, value and planId, and parses the stored
 * options string into a fastjson JSONObject.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.model;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * One plan (module) as answered and sent by the client: the stored plan with its options as JSON.
 */
@Data
@NoArgsConstructor
public class PlanOptions {
    private String name;
    private String value;
    private String planId;
    private JSONObject options;

    public PlanOptions(DbPlanOptions ops) {
        this.name = ops.getName();
        this.value = ops.getValue();
        this.planId = ops.getPlanId();
        // A null or blank string gives null options and no parse is attempted; any other text is
        // parsed as a JSON object.
        this.options = StringUtils.isBlank(ops.getOptions()) ? null : JSONObject.parseObject(ops.getOptions());
    }
}
