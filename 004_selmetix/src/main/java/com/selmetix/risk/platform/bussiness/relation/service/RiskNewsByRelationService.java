/*
 * Contract for risk-event and news lookups on related companies. It offers paged details wrapped
 * in a LegalRiskWrapper, a plain count, and per-key count maps for risk events and for news.
 */
package com.selmetix.risk.platform.bussiness.relation.service;

import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.Map;
import java.util.Set;

public interface RiskNewsByRelationService {

    LegalRiskWrapper getAssociationByRiskInfos(RiskEventParam param) throws Exception;

    int getAssociationByRiskCount(RiskEventParam param) throws Exception;

    /**
     * Download variant that takes a prepared map of string keys to company-id sets, the same shape
     * AssociationCorpIdCountService returns.
     */
    LegalRiskWrapper getAssociationByRiskInfosDownload(Map<String, Set<String>> downLoadCorpIdMap, RiskEventParam param) throws Exception;

    LegalRiskWrapper getAssociationByNewsInfos(NewsQueryRequest request) throws Exception;

    Map<String, Integer> getAllRiskInfos(RiskEventParam param) throws Exception;

    Map<String, Integer> getAllNewsInfos(NewsQueryRequest request) throws Exception;
}
