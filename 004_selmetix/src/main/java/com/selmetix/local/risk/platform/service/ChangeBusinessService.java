/*
 * Overloaded reads: a GetReportRequest argument selects the form returning ServiceRetEntity, and
 * any other static type selects the form returning a raw List.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;

import java.util.List;

/**
 *  Desp 经营变更
 */
public interface ChangeBusinessService {
    ServiceRetEntity getDataList(GetReportRequest request);
    List getDataList(Object condition);
}
