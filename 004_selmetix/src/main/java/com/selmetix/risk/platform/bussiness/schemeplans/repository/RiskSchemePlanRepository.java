/*
 * Storage contract for scheme plan records: load all of a user's records as a RiskSchemePlanList,
 * load one by wfcId and scheme id, insert a new record for a user, or update an existing one.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.repository;

import com.selmetix.risk.platform.bussiness.schemeplans.model.TB_RiskSchemePlans;
import com.selmetix.risk.platform.bussiness.schemeplans.repository.impl.RiskSchemePlanList;

public interface RiskSchemePlanRepository {
    RiskSchemePlanList getSchemePlansByWfcId(String wfcId);
    TB_RiskSchemePlans getSchemePlans(String wfcId, String schemeId);
    void insertSchemePlan(String wfcId, TB_RiskSchemePlans rsp);
    void updateSchemePlan(TB_RiskSchemePlans rsp);
}
