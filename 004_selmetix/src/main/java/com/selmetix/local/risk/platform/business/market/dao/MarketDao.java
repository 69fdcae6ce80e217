/*
 * Declares the market-risk lookups: counting risk events for a request and listing news repeated
 * for one media id.
 */
package com.selmetix.local.risk.platform.business.market.dao;

import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskRepeatNewsInfo;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;

public interface MarketDao {
    /**
     * 获取风险事件数量
     * @param requestDto
     * @return
     * @throws Exception
     */
    int getEventsCount(RiskEventParam requestDto) throws Exception;

    /**
     * 重复行情
     * @param mediaId
     * @return
     */
    List<RiskRepeatNewsInfo> getRepeatedNews(String mediaId) throws Exception;
}
