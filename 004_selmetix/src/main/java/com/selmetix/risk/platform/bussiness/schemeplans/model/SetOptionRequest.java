/*
 * A Lombok @Data body; option arrives already parsed as a fastjson JSONObject, the same shape that
 * PlanOptions answers with.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.model;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * Body of set_scheme_plan_option(2): the new options of one plan of a scheme.
 */
@Data
public class SetOptionRequest {
    private String schemeId;
    private String planId;
    private JSONObject option;
}
