/*
 * Combines the getDBReport and getDataList report pair, which take either a ptfCode with map,
 * paging and sort arguments or a GetReportRequest, with a typed export.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.model.legalrisk.EquityPledge;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 *  Desp 股权质押物
 */
@Service
public interface EquityPledgeService {
    ServiceRetEntity getDBReport(String ptfCode, Map<String, Object> paramsMap, PageInfo pageInfo, SortInfo sortInfo);
    ServiceRetEntity getDataList(GetReportRequest request);
    /**
     * Unlike the report methods, this returns EquityPledge objects directly rather than a wrapper,
     * selected by a RiskEventParam together with a GeneralInputParam.
     */
    List<EquityPledge> exportData(RiskEventParam request, GeneralInputParam riskRequest);
}
