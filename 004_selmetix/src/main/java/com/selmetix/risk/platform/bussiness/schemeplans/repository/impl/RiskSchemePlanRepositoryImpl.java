/*
 * Implements RiskSchemePlanRepository by delegating to the injected IRiskSchemePlanRepository,
 * wrapping list results in RiskSchemePlanList and stamping the update time on insert.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.repository.impl;

import com.selmetix.local.risk.platform.local.repository.user.IRiskSchemePlanRepository;
import com.selmetix.risk.platform.bussiness.schemeplans.model.TB_RiskSchemePlans;
import com.selmetix.risk.platform.bussiness.schemeplans.repository.RiskSchemePlanRepository;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RiskSchemePlanRepositoryImpl implements RiskSchemePlanRepository {
    @Autowired
    IRiskSchemePlanRepository db;

    @Override
    public RiskSchemePlanList getSchemePlansByWfcId(String wfcId) {
        // Returns a non-null list, left empty when the lookup gives null, so callers can use
        // findBySchemeId without a null check.
        RiskSchemePlanList ret = new RiskSchemePlanList();
        List<TB_RiskSchemePlans> dbRet = db.findByUserId(wfcId);
        if (dbRet != null) {
            ret.addAll(dbRet);
        }
        return ret;
    }

    @Override
    public TB_RiskSchemePlans getSchemePlans(String wfcId, String schemeId) {
        return db.findByUserIdAndSchemeId(wfcId, schemeId);
    }

    @Override
    public void insertSchemePlan(String wfcId, TB_RiskSchemePlans rsp) {
        // Sets the update time to now just before the insert, replacing any value the caller had
        // set.
        rsp.setUpdateTime(DateTime.now().toDate());
        db.insert(rsp);
    }

    @Override
    public void updateSchemePlan(TB_RiskSchemePlans plans) {
        // Unlike insert, this leaves updateTime as the caller set it.
        db.update(plans);
    }
}
