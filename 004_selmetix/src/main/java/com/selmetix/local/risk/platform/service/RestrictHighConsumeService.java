/*
 * Report pair: getDBReport works from a ptfCode, a parameter map and PageInfo and SortInfo, while
 * getDataList works from a GetReportRequest; both give ServiceRetEntity.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 *  Desp 限制高消费令
 */
@Service
public interface RestrictHighConsumeService {
    ServiceRetEntity getDBReport(String ptfCode, Map<String, Object> paramsMap, PageInfo pageInfo, SortInfo sortInfo);
    ServiceRetEntity getDataList(GetReportRequest request);
}
