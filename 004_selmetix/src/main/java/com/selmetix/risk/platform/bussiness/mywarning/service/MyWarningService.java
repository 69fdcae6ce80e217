/*
 * Declares two operations that take an overview request, a modules string and a combined set id,
 * and return untyped results.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service;

import com.selmetix.risk.platform.bussiness.mywarning.model.OverviewRequest;

public interface MyWarningService {

    Object getSchemeStatic(OverviewRequest overviewRequest, String modules, String combinedSetId);

    Object getOverviewData(OverviewRequest overviewRequest, String modules, String combinedSetId);

}
