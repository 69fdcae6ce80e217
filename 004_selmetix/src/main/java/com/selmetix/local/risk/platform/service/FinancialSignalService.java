/*
 * Financial data access in three forms: a getDBReport page by ptfCode with map, PageInfo and
 * SortInfo; a calculation-driven getDataList; and an export returning fastjson JSONObject rows.
 */
package com.selmetix.local.risk.platform.service;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.financialsignal.dto.CalculatorRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 *  Desp 最新财务报表
 */
@Service
public interface FinancialSignalService {
    ServiceRetEntity getDBReport(String ptfCode, Map<String, Object> paramsMap, PageInfo pageInfo, SortInfo sortInfo);

    /**
     * Takes a CalculatorRequest plus a separate ptfCode and returns a RiskResponseEntity, unlike
     * getDBReport's ServiceRetEntity.
     */
    RiskResponseEntity getDataList(CalculatorRequest request , String ptfCode);
    /**
     * Rows are untyped JSONObject values, so callers read fields by key.
     */
    List<JSONObject> exportData(RiskEventParam request, GeneralInputParam inputParam);
}
