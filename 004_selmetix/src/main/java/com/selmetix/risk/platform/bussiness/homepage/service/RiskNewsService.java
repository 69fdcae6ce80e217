/*
 * Declares the homepage risk service: issuer rating moves in and out, downgraded bonds, defaulted
 * bonds with per-bond payment history, and the province spread of defaulted-bond counts. Unlike
 * the repository reads, no call here takes paging arguments.
 */
package com.selmetix.risk.platform.bussiness.homepage.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.homepage.model.DefaultedStatusTotal;

import java.util.List;

public interface RiskNewsService {

    /**
     * 主体评级调入调出
     */
    ServiceRetEntity getMainRatingChange();


    /**
     * 下调的债券
     */
    ServiceRetEntity getBondRatingDown();


    /**
     * 违约债券
     */
    ServiceRetEntity getDefaultBond();

    /**
     * 违约兑付历史
     */
    ServiceRetEntity getDefaultHistory(String bondCode);


    /**
     * 违约债券数量省份分布
     */
    ServiceRetEntity<List<DefaultedStatusTotal>> getDefaultStatus();
}
