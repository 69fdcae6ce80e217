/*
 * A GetReportRequest argument resolves to the ServiceRetEntity overload; an argument typed Object,
 * even one holding a GetReportRequest, resolves to the raw List overload.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;

import java.util.List;

/**
 *  Desp 被担保方
 */
public interface GuaranteeService {
    ServiceRetEntity getDataList(GetReportRequest request);
    List getDataList(Object condition);
}
