/*
 * Defines counting queries for news and events over company codes and date ranges, plus a
 * repeated-news lookup and per-scheme count listing.
 */
package com.selmetix.risk.platform.bussiness.market.service;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskRepeatNewsInfo;
import com.selmetix.risk.platform.dto.CountDto;
import com.selmetix.risk.platform.dto.CountTimeReqDto;

import java.util.List;

public interface MarketService {

    JSONObject getNewsAndEventTotal(List<String> companyCodes, String dateFrom, String dateTo, String filterType) throws Exception;

    /**
     * The relatedCount source depends on forCompany; wfcId and filterType are passed through to
     * the underlying queries.
     */
    JSONObject getNewsAndEventAndRelatedEventTotal(List<String> companyCodes, String dateFrom, String dateTo, boolean forCompany, String wfcId, String filterType) throws Exception;

    List<RiskRepeatNewsInfo> getRepeatedNews(String mediaId) throws Exception;

    List<CountDto> listSchemesCount(CountTimeReqDto countTimeReqDto);
}
