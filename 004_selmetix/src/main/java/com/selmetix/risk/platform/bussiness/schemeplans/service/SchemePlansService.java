/*
 * Declares the reads and writes for a user's scheme plans, where each plan holds an ordered list
 * of named modules with their options. getUserScheme returns a list, while getUserScheme2 and
 * getUserScheme3 return a map. Every result comes wrapped in ServiceRetEntity.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.schemeplans.model.PlanOptions;
import com.selmetix.risk.platform.bussiness.schemeplans.model.SetOptionListRequest;
import com.selmetix.risk.platform.bussiness.schemeplans.model.SetOptionRequest;
import com.selmetix.risk.platform.bussiness.schemeplans.model.UserSchemePlans;

import java.util.List;
import java.util.Map;

public interface SchemePlansService {

    ServiceRetEntity<List<UserSchemePlans>> getUserScheme(String wfcId);

    /**
     * In the implementation, isFinancialWarningUpdate set to true keeps any financial-warning
     * errorMessage that was just stored.
     */
    ServiceRetEntity<Map<String,Object>> getUserScheme2(String wfcId, Boolean isFinancialWarningUpdate);

    ServiceRetEntity<Map<String,Object>> getUserScheme3(String wfcId);

    ServiceRetEntity<List<PlanOptions>> getDefaultPlans();

    ServiceRetEntity setSchemePlanOption(String wfcId, SetOptionRequest request);

    ServiceRetEntity setSchemePlanOption2(String wfcId, SetOptionRequest request);

    ServiceRetEntity setSchemePlanList(String wfcId, SetOptionListRequest request);
    ServiceRetEntity setSchemePlanList2(String wfcId, SetOptionListRequest request);

    /**
     * Fetches one module, chosen by planId, from the plan row stored under wfcId and schemeId.
     */
    ServiceRetEntity getSchemePlanOption(String wfcId, String schemeId, String planId);

}
