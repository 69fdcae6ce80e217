/*
 * getList has its own name instead of overloading getDataList, so an Object argument never
 * competes with the GetReportRequest form.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 *  Desp 失信被执行人
 */
@Service
public interface JudgmentsServiec {
    ServiceRetEntity getDataList(GetReportRequest request);
    List getList(Object condition);
}
