/*
 * Report pair returning ServiceRetEntity: getDBReport takes a ptfCode, a parameter map, PageInfo
 * and SortInfo, and getDataList takes a whole GetReportRequest.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Desp 股权出质
 */

@Service
public interface EquityPledgedService {
    ServiceRetEntity getDBReport(String ptfCode, Map<String, Object> paramsMap, PageInfo pageInfo, SortInfo sortInfo);
    ServiceRetEntity getDataList(GetReportRequest request);
}
