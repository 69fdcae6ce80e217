/*
 * Contract for report sources: given request parameters, paging and sorting, an implementation
 * queries its data and returns a wrapped result.
 */
package com.selmetix.risk.platform.bussiness.warning.handler;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;

import java.util.Map;

public interface ReportHandler {
    public ServiceRetEntity getReport(Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo);
}
