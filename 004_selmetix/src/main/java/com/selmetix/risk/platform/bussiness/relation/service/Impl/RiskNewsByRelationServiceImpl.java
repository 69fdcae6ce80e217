/*
 * Finds risk events and news items for the companies related to a given company, and tags each
 * result with the related companies and relation types that matched. Each public entry point takes
 * the first company code from the request and asks AssociationCorpIdCountService for a map from
 * relation-type key to related company codes. It then either merges all those codes into one
 * LegalRiskService query, or runs one count query per relation type. The request object is shared
 * state: its company codes are overwritten with related codes before each query, so callers see
 * the changed list afterwards. Failures are logged and turned into empty wrappers, zero or empty
 * maps rather than thrown.
 */
package com.selmetix.risk.platform.bussiness.relation.service.Impl;

import com.selmetix.risk.platform.bussiness.market.ctr.model.CompanyInfoEs;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.relation.service.AssociationCorpIdCountService;
import com.selmetix.risk.platform.bussiness.relation.service.RiskNewsByRelationService;
import com.selmetix.risk.platform.config.riskevent.config.TagCodeConfig;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.model.legalrisk.RiskEvent;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.ocean.dto.AssociationBean;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RiskNewsByRelationServiceImpl implements RiskNewsByRelationService {

    /**
     * Registered under the interface class, so log lines appear under that name rather than this
     * implementation's.
     */
    private static final Logger logger = LoggerFactory.getLogger(RiskNewsByRelationService.class);

    /**
     * Checked before each relation type is examined. Because the test is strictly greater-than and
     * runs before adding, an item can collect up to four distinct relation labels before the loop
     * stops.
     */
    private static final Integer ASSOCIATION_COUNT = 3;
    
    @Autowired
    private AssociationCorpIdCountService associationCorpIdCountService;

    @Autowired
    private LegalRiskService legalRiskService;


    /**
     * Returns risk events for all companies related to the first code in riskEventParam, each
     * event annotated with its matching related companies. Only the first entry of getCompanyCodes
     * is used, and the list is later replaced by the related codes. Any failure, including an
     * empty company list that makes get(0) throw, yields a new empty wrapper.
     */
    @Override
    public LegalRiskWrapper getAssociationByRiskInfos(RiskEventParam riskEventParam) throws Exception {
        logger.info("getAssociationByRiskInfos is start");

        try {

            long startTime = System.currentTimeMillis();
            String windId = riskEventParam.getCompanyCodes().get(0);
            Integer pageIndex = riskEventParam.getPageNum();
            Integer pageSize = riskEventParam.getPageSize();
            // The result maps each relation-type key to the set of related company codes; the page
            // arguments are only passed through to that lookup.
            Map<String, Set<String>> mapInfos = associationCorpIdCountService.getAssociationCorpIdCountService(windId,
                    pageIndex, pageSize,riskEventParam.getAssociationArray());
           long endTime1 = System.currentTimeMillis();
            logger.info("getAssociationByRiskInfos.countTime1:{}", (endTime1 - startTime));

           // mapInfos is passed on as returned; a null or empty map is handled inside
           // getRiskKeyAndValues, which returns an empty wrapper.
           LegalRiskWrapper legalRiskWrapper=getRiskKeyAndValues(mapInfos,riskEventParam);
            long endTime2 = System.currentTimeMillis();
           // Measured from startTime, so this logs the total elapsed time, not just the second
           // stage.
           logger.info("getAssociationByRiskInfos.countTime2:{}", (endTime2 - startTime));
            return legalRiskWrapper;
        } catch (Exception ex) {
            logger.error("getAssociationByRiskInfos:error:[]", ex);
            return new LegalRiskWrapper();
        }

    }

    /**
     * Counts risk events across the union of all related companies. It returns 0 when there are
     * none or when anything fails, including a null map from the lookup, which makes
     * getMapperAllCompanyCodes throw.
     */
    @Override
    public int getAssociationByRiskCount(RiskEventParam riskEventParam) throws Exception {
        logger.info("getAssociationByRiskCount is start");

        try {

            long startTime = System.currentTimeMillis();
            String windId = riskEventParam.getCompanyCodes().get(0);
            Integer pageIndex = riskEventParam.getPageNum();
            Integer pageSize = riskEventParam.getPageSize();
            Map<String, Set<String>> mapInfos = associationCorpIdCountService.getAssociationCorpIdCountService(windId,
                    pageIndex, pageSize,riskEventParam.getAssociationArray());

            List<String> allCompanyCodes = getMapperAllCompanyCodes(mapInfos);
            if (CollectionUtils.isEmpty(allCompanyCodes)) {
                return 0;
            }
            // Overwrites the caller's company codes; riskEventParam still holds the related codes
            // after this returns.
            riskEventParam.setCompanyCodes(allCompanyCodes);
            int counts = legalRiskService.getEventCounts(riskEventParam);
            long endTime2 = System.currentTimeMillis();
            logger.info("getAssociationByRiskCount.countTime2:{}", (endTime2 - startTime));
            return counts;
        } catch (Exception ex) {
            logger.error("getAssociationByRiskCount:error:[]", ex);
            return 0;
        }

    }


    /**
     * Takes an already fetched relation map, so the association lookup is not repeated. Errors are
     * caught inside getRiskKeyAndValues, which returns an empty wrapper instead.
     */
    @Override
    public LegalRiskWrapper getAssociationByRiskInfosDownload(Map<String,Set<String>> mapInfos, RiskEventParam riskEventParam) throws Exception {
        logger.info("getAssociationByRiskInfosDownload is start");
        LegalRiskWrapper riskTemplate =  getRiskKeyAndValues(mapInfos,riskEventParam);
        return riskTemplate;
    }

    /**
     * Runs the count query and the event query against the same mutated parameter and stores the
     * count as total. Total therefore reflects all matching events, while the event list holds
     * whatever getRiskEvent returned.
     */
    private LegalRiskWrapper getRiskKeyAndValues(final Map<String,Set<String>> mapInfos, RiskEventParam riskEventParam) {
        logger.info("getRiskKeyAndValues is start");
        LegalRiskWrapper legalRiskWrapper = new LegalRiskWrapper();
        List<RiskEvent> valueInfoList = new ArrayList<>();
        try {
            if (mapInfos != null && mapInfos.size() > 0) {
                logger.info("getRiskKeyAndValues.mapInfos.size{}", mapInfos.size());

                List<String> allCompanyCodes = getMapperAllCompanyCodes(mapInfos);
                if (CollectionUtils.isEmpty(allCompanyCodes)) {
                    return legalRiskWrapper;
                }
                riskEventParam.setCompanyCodes(allCompanyCodes);
                // Counts with the same parameter object that the event query uses next, so both
                // see the merged related codes.
                int counts = legalRiskService.getEventCounts(riskEventParam);
                legalRiskWrapper = legalRiskService.getRiskEvent(riskEventParam);
                // Returned before setTotal, so an empty result keeps whatever total getRiskEvent
                // set, and a null wrapper is returned as null.
                if (legalRiskWrapper == null || legalRiskWrapper.getLegalRiskEvents().isEmpty()) {
                    logger.warn("legalRiskWrapper null or riskEvents empty");
                    return legalRiskWrapper;
                }
                List<RiskEvent> riskEvents = legalRiskWrapper.getLegalRiskEvents();
                legalRiskWrapper.setTotal(counts);
                if (CollectionUtils.isNotEmpty(riskEvents)) {
                    // Annotation keeps every event and its order, so the result list is the same
                    // size as riskEvents.
                    valueInfoList = getResultRiskTrendCards(riskEvents, mapInfos);
                }
                if (CollectionUtils.isNotEmpty(valueInfoList)) {
                    logger.info("associationRiskResult.valueInfoList.size:{}", valueInfoList.size());
                    legalRiskWrapper.setLegalRiskEvents(valueInfoList);
                    return legalRiskWrapper;
                } else {
                    legalRiskWrapper.setLegalRiskEvents(Collections.EMPTY_LIST);
                    return legalRiskWrapper;
                }
            } else {
                logger.info("mapinfo is null");
                return new LegalRiskWrapper();
            }
        } catch (Exception ex) {
            logger.error("getRiskKeyAndValues:error:[]", ex);
            return new LegalRiskWrapper();
        }
    }

    /**
     * For each event, walks the relation types in map iteration order. It collects the related
     * companies that appear on the event and the display label of each relation type that matched,
     * using labels from TagCodeConfig.getRelationType() keyed by the relation key. Events are
     * modified in place and all are returned, even those with no match, which get an empty
     * association set.
     */
    private List<RiskEvent> getResultRiskTrendCards(List<RiskEvent> riskEvents, Map<String, Set<String>> mapInfos) {
        logger.info("getResultRiskTrendCards is start");
        List<RiskEvent> riskTrendCardList = new ArrayList<>();
        Set<Map.Entry<String, Set<String>>> setList = mapInfos.entrySet();
        for (RiskEvent riskEvent : riskEvents) {
            Set<AssociationBean> associationBeanAllList = new HashSet<>();
            Set<String> associationCodes = new HashSet<>();
                for (Map.Entry<String, Set<String>> elements : setList) {
                    // Example: once four relation types have matched with four different labels,
                    // the size is 4 and the remaining types are skipped. Two keys mapping to the
                    // same label count only once.
                    if (associationCodes.size() > ASSOCIATION_COUNT) {
                        break;
                    }
                    Set<String> companyCodes = elements.getValue();
                    // Relation types with no related companies cannot match and are skipped. A
                    // null set would throw here and end in the caller's empty wrapper.
                    if (companyCodes.size() == 0) {
                        continue;
                    }
                    String associationCode = elements.getKey();
                    if (StringUtils.isNotBlank(associationCode)) {
                        Set<AssociationBean> associationBeanList = getContainsCompany(companyCodes, riskEvent);
                        if (associationBeanList.size() > 0) {
                            // The raw key is translated to its display label before being stored,
                            // while the bean set gathers matched companies from every type that
                            // matched.
                            associationCodes.add(TagCodeConfig.getRelationType().get(associationCode));
                            associationBeanAllList.addAll(associationBeanList);
                        }

                    }

                }
            // Every bean of this event receives the same label set instance, so each carries all
            // labels found for the event, not only the label of the relation type that produced
            // it.
            for (AssociationBean associationBean : associationBeanAllList) {
                associationBean.setAssociation(associationCodes);
            }
            riskEvent.setAssociation(associationBeanAllList);
            riskTrendCardList.add(riskEvent);
            }
        logger.info("getResultRiskTrendCards is end");
        return riskTrendCardList;
    }

    /**
     * Same matching and label limit as getResultRiskTrendCards, but for news items, whose related
     * companies come from getMediaRelatedInfo rather than a company info list.
     */
    private List<RiskMainNewsInfo> getResultRiskNews(List<RiskMainNewsInfo> riskEvents, Map<String, Set<String>> mapInfos) {
        logger.info("getResultRiskTrendCards is start");
        List<RiskMainNewsInfo> riskTrendCardList = new ArrayList<>();
        Set<Map.Entry<String, Set<String>>> setList = mapInfos.entrySet();
        for (RiskMainNewsInfo riskEvent : riskEvents) {
            Set<AssociationBean> associationBeanAllList = new HashSet<>();
            Set<String> associationCodes = new HashSet<>();
            for (Map.Entry<String, Set<String>> elements : setList) {
                if (associationCodes.size() > ASSOCIATION_COUNT) {
                    break;
                }
                Set<String> companyCodes = elements.getValue();
                if (companyCodes.size() == 0) {
                    continue;
                }
                String associationCode = elements.getKey();
                if (StringUtils.isNotBlank(associationCode)) {
                    Set<AssociationBean> associationBeanList = getContainsCompany(companyCodes, riskEvent);
                    if (associationBeanList.size() > 0) {
                        associationCodes.add(TagCodeConfig.getRelationType().get(associationCode));
                        associationBeanAllList.addAll(associationBeanList);
                    }

                }

            }
            for (AssociationBean associationBean : associationBeanAllList) {
                associationBean.setAssociation(associationCodes);
            }
            riskEvent.setAssociation(associationBeanAllList);
            riskTrendCardList.add(riskEvent);
        }
        logger.info("getResultRiskTrendCards is end");
        return riskTrendCardList;
    }

    /**
     * Returns a bean for each company code on the event that belongs to companyCodes, carrying the
     * code and the name at the same position. Blank codes are skipped, and an event listing no
     * companies gives an empty set.
     */
    private Set<AssociationBean> getContainsCompany(Set<String> companyCodes, RiskEvent riskEvent) {

        Set<AssociationBean> associationBeanList = new HashSet<>();
        List<String> companyCodeList = new ArrayList<>(companyCodes);
        List<String> relatedNames = new ArrayList<>();
        List<String> relatedCodes = new ArrayList<>();
        List<CompanyInfoEs> companyInfoEsList = riskEvent.getCompanyInfoList();
        // Codes and names are taken from the same CompanyInfoEs entries, so the two lists have
        // equal length here.
        for(CompanyInfoEs companyInfoEs:companyInfoEsList){
            relatedCodes.add(companyInfoEs.getCompanyCode());
            relatedNames.add(companyInfoEs.getCompanyName());
        }
        if (!CollectionUtils.isNotEmpty(relatedCodes)) {
                return associationBeanList;
            }
            // relatedNames is index-aligned with relatedCodes
            int i=0;
            // i must advance on every element, including skipped blank ones, to stay aligned with
            // relatedNames. Example: codes [A, blank, B] with companyCodes {B}: A misses at 0, the
            // blank moves i to 2, and B takes relatedNames.get(2).
            for (String elem : relatedCodes) {
                AssociationBean associationBean = new AssociationBean();
                if (StringUtils.isBlank(elem)) {
                    i++;
                    continue;
                }
                if (companyCodeList.contains(elem)) {
                    associationBean.setWindId(elem);
                    String companyName="";
                    // Guards against a name list shorter than the code list; a missing name
                    // becomes an empty string.
                    if(i< relatedNames.size()){
                         companyName=relatedNames.get(i);
                    }
                    associationBean.setCompanyName(companyName);
                    associationBeanList.add(associationBean);
                }
                i++;
            }

        return associationBeanList;
    }

    /**
     * News variant: codes and names come from two separate lists on the media info, so the name
     * list can be shorter and the size guard matters. An empty code list gives an empty set.
     */
    private Set<AssociationBean> getContainsCompany(Set<String> companyCodes, RiskMainNewsInfo riskEvent) {

        Set<AssociationBean> associationBeanList = new HashSet<>();
        List<String> companyCodeList = new ArrayList<>(companyCodes);
        List<String> relatedNames = riskEvent.getMediaRelatedInfo().getCompanyNames();
        List<String> relatedCodes = riskEvent.getMediaRelatedInfo().getCompanyCodes();
        if (CollectionUtils.isNotEmpty(relatedCodes)) {
            // relatedNames is index-aligned with relatedCodes
            int i=0;
            for (String elem : relatedCodes) {
                AssociationBean associationBean = new AssociationBean();
                if (StringUtils.isBlank(elem)) {
                    i++;
                    continue;
                }
                if (companyCodeList.contains(elem)) {
                    associationBean.setWindId(elem);
                    String companyName="";
                    if(i< relatedNames.size()){
                        companyName=relatedNames.get(i);
                    }
                    associationBean.setCompanyName(companyName);
                    associationBeanList.add(associationBean);
                }
                i++;
            }
        }
        return associationBeanList;
    }

    /**
     * Merges the company sets of all relation types into one list. The HashSet removes codes that
     * appear under several relation types, so the list order is unspecified. Null or empty sets
     * are skipped.
     */
    private List<String> getMapperAllCompanyCodes(Map<String, Set<String>> mapInfos) {
        logger.info("getMapperAllCompanyCodes is start");
        Set<String> allCompanyCodes = new HashSet<>();
        Set<Map.Entry<String, Set<String>>> set = mapInfos.entrySet();
        Iterator<Map.Entry<String, Set<String>>> iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Set<String>> elem = iterator.next();
            Set<String> items = elem.getValue();
            if(CollectionUtils.isNotEmpty(items)){
                allCompanyCodes.addAll(items);
            }
        }
       List<String> resultCompanyCode = new ArrayList<>(allCompanyCodes);
        logger.info("getMapperAllCompanyCodes is end");
        return resultCompanyCode;
    }


    /**
     * News counterpart of getAssociationByRiskInfos. It takes the first element of the company
     * code array and returns an empty wrapper on any failure, including an empty array.
     */
    @Override
    public LegalRiskWrapper getAssociationByNewsInfos(NewsQueryRequest newsQueryRequest) throws Exception {
        logger.info("getAssociationByNewsInfos is start");

        try {

            long startDate = System.currentTimeMillis();
            String windId = newsQueryRequest.getCompanyCode()[0];
            Integer pageIndex = newsQueryRequest.getPageNo();
            Integer pageSize = newsQueryRequest.getPageSize();
            Map<String, Set<String>> mapInfos = associationCorpIdCountService.getAssociationCorpIdCountService(windId,
                    pageIndex, pageSize,newsQueryRequest.getAssociationArray());
            long endDate = System.currentTimeMillis();
            logger.info("getAssociationByNewsInfos.countTime1:{}", (endDate - startDate));

            LegalRiskWrapper legalRiskWrapper=getNewsKeyAndValues(mapInfos,newsQueryRequest);
            long endDate1 = System.currentTimeMillis();
            logger.info("getAssociationByNewsInfos.countTime2:{}", (endDate1 - startDate));
            return legalRiskWrapper;
        } catch (Exception ex) {
            logger.error("getNewsKeyAndValues:error:[]", ex);
            return new LegalRiskWrapper();
        }

    }


    /**
     * Replaces the request's company codes with the merged related codes, searches news once and
     * annotates the returned items. Unlike the risk path it makes no separate count query, so
     * total is whatever searchRiskNews set. A null or empty map gives an empty wrapper.
     */
    private LegalRiskWrapper getNewsKeyAndValues(final Map<String,Set<String>> mapInfos, NewsQueryRequest riskConsensusRequestDto) {
        logger.info("getNewsKeyAndValues is start");
        LegalRiskWrapper legalRiskWrapper = new LegalRiskWrapper();
        try {
            if (mapInfos != null && mapInfos.size() > 0) {
                List<String> allCompanyCodes = getMapperAllCompanyCodes(mapInfos);
                if (CollectionUtils.isEmpty(allCompanyCodes)) {
                    return legalRiskWrapper;
                }
                // The array is sized exactly to the list, so toArray fills the given array instead
                // of allocating another.
                riskConsensusRequestDto.setCompanyCode(allCompanyCodes.toArray(new String[allCompanyCodes.size()]));
                legalRiskWrapper = legalRiskService.searchRiskNews(riskConsensusRequestDto);
                // A null wrapper is returned as null; a null event list returns the wrapper
                // unannotated.
                if (legalRiskWrapper == null || legalRiskWrapper.getLegalRiskEvents() == null) {
                    return legalRiskWrapper;
                }
                List<RiskMainNewsInfo> riskMainNewsInfos = legalRiskWrapper.getLegalRiskEvents();
                if (CollectionUtils.isNotEmpty(riskMainNewsInfos)) {
                    riskMainNewsInfos = getResultRiskNews(riskMainNewsInfos, mapInfos);
                }
                legalRiskWrapper.setLegalRiskEvents(riskMainNewsInfos);
            }
            logger.info("getNewsKeyAndValues.newsRespBean.getTotal:{}",legalRiskWrapper.getTotal());
            return legalRiskWrapper;
        } catch (Exception ex) {
            logger.error("getNewsKeyAndValues:error:[]", ex);
            return legalRiskWrapper;
        }
    }

    /**
     * Reports whether any company code on the news item is in companyCodes. A null item, null
     * media info, or a null or empty code list gives false.
     */
    private boolean getContainsCompanyByNews(Set<String> companyCodes, RiskMainNewsInfo getAdviceBean) {

        if (getAdviceBean == null) {
            return false;
        }
        int count = 0;
        if (getAdviceBean.getMediaRelatedInfo() == null||getAdviceBean.getMediaRelatedInfo().getCompanyCodes()== null) {
            return false;
        }
        List<String> companyCodesNews = getAdviceBean.getMediaRelatedInfo().getCompanyCodes();
        if (!CollectionUtils.isNotEmpty(companyCodesNews)) {
            return count > 0 ? true : false;
        }
        for (String companyCode : companyCodesNews) {
            if (companyCodes.contains(companyCode)) {
                count++;
            }
        }
        return count > 0 ? true : false;
    }


    /**
     * Counts risk events separately for each relation type, keyed by relation key. Types with no
     * codes or a zero count are left out, and any failure returns an empty map.
     */
    @Override
    public Map<String,Integer> getAllRiskInfos(RiskEventParam riskEventParam) throws Exception {
        logger.info("getAllRiskInfos is start");
        try {

            long startTime = System.currentTimeMillis();
            String windId = riskEventParam.getCompanyCodes().get(0);
            Integer pageIndex = riskEventParam.getPageNum();
            Integer pageSize = riskEventParam.getPageSize();
            Map<String, Set<String>> mapInfos = associationCorpIdCountService.getAssociationCorpIdCountService(windId,
                    pageIndex, pageSize,riskEventParam.getAssociationArray());
             long endTime1 = System.currentTimeMillis();
             // A null map from the lookup throws here and ends in the empty result below.
             logger.info(mapInfos.toString());
             logger.info("getAllRiskInfos.countTime1:{}", (endTime1 - startTime));
            Map<String,Integer> listMap =getSingleAssociationAllRisk(mapInfos,riskEventParam);
            return listMap;
        } catch (Exception ex) {
            logger.error("getAssociationByRiskInfos:error:[]", ex);
            return new HashMap<>();
        }

    }


    /**
     * Issues one count query per relation type, reusing riskEventParam each time, so afterwards
     * its company codes hold the set of the last type processed. If a query throws, the counts
     * gathered so far are returned.
     */
    private Map<String,Integer> getSingleAssociationAllRisk(final Map<String,Set<String>> mapInfos,RiskEventParam riskEventParam){
        Map<String,Integer> map = new HashMap<>();
        try{
        if (mapInfos != null && mapInfos.size() > 0) {
            Set<Map.Entry<String, Set<String>>> entries = mapInfos.entrySet();
            for (Map.Entry<String, Set<String>> elements : entries) {
                String associationCode = elements.getKey();
                Set<String> setCodes = elements.getValue();
                if (setCodes == null || setCodes.size() == 0) {
                    continue;
                }
                List<String> corpIdList = new ArrayList<>(setCodes);
                riskEventParam.setCompanyCodes(corpIdList);
                int count = legalRiskService.getEventCounts(riskEventParam);
                if (count > 0) {
                    map.put(associationCode, count);
                }
            }
        }
            return map;
        }catch (Exception e){
            logger.error("getSingleAssociationAllRisk.count:[]",e);
            return map;
        }
    }

    /**
     * News counterpart of getAllRiskInfos, returning per-relation-type news counts, or an empty
     * map on any failure including an empty code array.
     */
    @Override
    public Map<String,Integer> getAllNewsInfos(NewsQueryRequest newsQueryRequest) throws Exception {
        logger.info("getAllNewsInfos is start");

        try {

            long startDate = System.currentTimeMillis();
            String windId = newsQueryRequest.getCompanyCode()[0];
            Integer pageIndex = newsQueryRequest.getPageNo();
            Integer pageSize = newsQueryRequest.getPageSize();
            Map<String, Set<String>> mapInfos = associationCorpIdCountService.getAssociationCorpIdCountService(windId,
                    pageIndex, pageSize,newsQueryRequest.getAssociationArray());
            long endDate = System.currentTimeMillis();
            logger.info("getAllNewsInfos.countTime:{}", (endDate - startDate));
            Map<String,Integer> listMap=getSingleAssociationAllNews(mapInfos,newsQueryRequest);
            return listMap;
        } catch (Exception ex) {
            logger.error("getAllNewsInfos:error:[]", ex);
            return new HashMap<>();
        }
    }


    /**
     * Same per-type counting as getSingleAssociationAllRisk, using getNewsCounts and the request's
     * company code array. The array ends up holding the last processed type's codes, and partial
     * results survive an exception.
     */
    private Map<String,Integer> getSingleAssociationAllNews(final Map<String,Set<String>> mapInfos,NewsQueryRequest newsQueryRequest){
        logger.info("getSingleAssociationAllNews is start");
        Map<String,Integer> map = new HashMap<>();
        try{
            if (mapInfos != null && mapInfos.size() > 0) {
                Set<Map.Entry<String, Set<String>>> entries = mapInfos.entrySet();
                for (Map.Entry<String, Set<String>> elements : entries) {
                    String associationCode = elements.getKey();
                    Set<String> setCodes = elements.getValue();
                    if (setCodes == null || setCodes.size() == 0) {
                        continue;
                    }
                    List<String> corpIdList = new ArrayList<>(setCodes);
                    newsQueryRequest.setCompanyCode(corpIdList.toArray(new String[corpIdList.size()]));
                    int counts = legalRiskService.getNewsCounts(newsQueryRequest);
                    if(counts>0){
                        map.put(associationCode,counts);
                    }

                }
            }
            return map;
        }catch (Exception ex){
            logger.error("getSingleAssociationAllNews.count:[]",ex);
            return map;
        }
    }
}
