/*
 * The two getDataList overloads are chosen at compile time; a literal null selects the
 * GetReportRequest one, because it is more specific than Object.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;

import java.util.List;

/**
 *  Desp 法院公告 
 */
public interface CourtAnnouncementService {
    ServiceRetEntity getDataList(GetReportRequest request);
    List getDataList(Object condition);
}
