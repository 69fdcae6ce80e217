/*
 * Declares the risk-news query contract: paged searches that return a LegalRiskWrapper, chart data
 * grouped by tag or importance, count queries, and a 24-hour hot-news list, each driven by a
 * NewsQueryRequest except the internal count.
 */
package com.selmetix.risk.platform.mongo.service.legalrisk;

import com.alibaba.fastjson.JSONArray;
import com.selmetix.local.risk.platform.business.risknews.entity.ImportanceCount;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskHotNewsInfo;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

public interface RiskNews5Service {

    LegalRiskWrapper searchRiskNews(NewsQueryRequest newsParam) throws Exception;

    /**
     * 新闻标签饼状图
     * @throws Exception
     */
    JSONArray getNewsTagAggregation( @Nonnull NewsQueryRequest newsParam) throws Exception;

    /**
     * 新闻重要性分组
     * @throws Exception
     */
    List<ImportanceCount> getNewsGroupByImportance(@Nonnull NewsQueryRequest newsParam) throws Exception;

    /**
     * Unlike searchRiskNews, declares no checked exception, so callers need no try block.
     */
    LegalRiskWrapper getRiskNews(NewsQueryRequest newsParam);

    /**
     * newsParam is marked non-null, and maxReturnNum bounds how many items come back.
     */
    LegalRiskWrapper getRiskNewsByWindCodes(@NotNull NewsQueryRequest newsParam, int maxReturnNum) throws Exception;

    Integer getNewsCounts(NewsQueryRequest newsParam) throws Exception;

    /**
     * Takes no request, so the counts cannot be filtered by NewsQueryRequest fields.
     */
    Map<String,Object> getNewsCountForInternalUse(boolean duplicateFlag);
    /**
     * 24小时热点新闻
     */
    List<RiskHotNewsInfo> getTwentyFourHotNews(NewsQueryRequest newsParam);
}
