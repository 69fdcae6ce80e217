/*
 * Overloaded getDataList resolved by static type at compile time: GetReportRequest returns
 * ServiceRetEntity, Object returns a raw List whose elements callers must cast.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;

import java.util.List;

/**
 * @className: NoticeService
 * @packageName: com.selmetix.local.risk.platform.service
 */
public interface NoticeService {
    ServiceRetEntity getDataList(GetReportRequest request);
    List getDataList(Object condition);
}
