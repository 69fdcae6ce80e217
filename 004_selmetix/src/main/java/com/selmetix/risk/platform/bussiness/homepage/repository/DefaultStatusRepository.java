/*
 * Declares a single read that returns the latest day's record of defaulted-bond counts by
 * province.
 */
package com.selmetix.risk.platform.bussiness.homepage.repository;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_defaultedbondsbyprovince;

public interface DefaultStatusRepository {

    /**
     * 违约债券数量最后一天数据
     */
    TB_risk_defaultedbondsbyprovince getLastStatus();
}
