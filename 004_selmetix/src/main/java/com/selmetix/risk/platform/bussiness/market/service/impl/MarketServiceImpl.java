/*
 * Counts news, events and related events for a set of company codes over a date range, and ranks a
 * user's schemes by those counts. getNewsAndEventTotal asks riskNews5Service for news and
 * marketDao for events across every risk-level tag. getNewsAndEventAndRelatedEventTotal builds on
 * it and adds relatedCount from one of two services, chosen by forCompany. When that part fails,
 * it logs the error and still returns the base counts. listSchemesCount runs the combined count
 * for each scheme on a three-thread pool, keeps non-zero results, sorts them and returns at most
 * ten.
 */
package com.selmetix.risk.platform.bussiness.market.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.business.market.dao.MarketDao;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskRepeatNewsInfo;
import com.selmetix.risk.platform.bussiness.market.service.MarketService;
import com.selmetix.risk.platform.bussiness.notice.service.NoticeService;
import com.selmetix.risk.platform.bussiness.relation.service.RiskNewsByRelationService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.common.EventsConstData;
import com.selmetix.risk.platform.dto.CountDto;
import com.selmetix.risk.platform.dto.CountTimeReqDto;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;
import com.selmetix.risk.platform.util.CommonUtil;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;
import com.selmetix.risk.platform.wfcenterp.dto.RiskParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MarketServiceImpl implements MarketService {

    private static final Logger log = LoggerFactory.getLogger(MarketServiceImpl.class);

    @Autowired
    MarketDao marketDao;
    @Autowired
    TeamSchemeDao teamSchemeRepo;
    @Autowired
    private RiskNewsByRelationService riskNewsByRelationService;
    @Autowired
    private NoticeService noticeService;
    @Autowired
    private RiskNews5Service riskNews5Service;

    @Override
    public JSONObject getNewsAndEventTotal(List<String> companyCodes, String dateFrom, String dateTo, String filterType) throws Exception {
        JSONObject jo = new JSONObject();
        // A null or empty code list skips both backends and reports zero for both counts.
        if (companyCodes != null && companyCodes.size() > 0) {
            NewsQueryRequest newsQueryRequest = new NewsQueryRequest();
            newsQueryRequest.setCompanyCode(companyCodes.toArray(new String[0]));
            newsQueryRequest.setTimeFrom(dateFrom);
            newsQueryRequest.setTimeTo(dateTo);
            newsQueryRequest.setFilterType(filterType);

            int size = riskNews5Service.getNewsCounts(newsQueryRequest);

            jo.put("newsCount", size);

            RiskEventParam param = new RiskEventParam();
            param.setCompanyCodes(companyCodes);
            param.setStartDate(dateFrom);
            param.setEndDate(dateTo);
            // Concatenates the high, medium, low and no-risk tag lists, so eventCount covers all
            // four risk levels.
            List<String> tagArray = new ArrayList<>();
            tagArray.addAll(EventsConstData.TAGS_HIGHRISK);
            tagArray.addAll(EventsConstData.TAGS_MEDIUMRISK);
            tagArray.addAll(EventsConstData.TAGS_LOWRISK);
            tagArray.addAll(EventsConstData.TAGS_NORISK);
            param.setTagArray(tagArray);
            jo.put("eventCount", marketDao.getEventsCount(param));
        } else {
            jo.put("newsCount", 0);
            jo.put("eventCount", 0);
        }
        return jo;
    }

    @Override
    public JSONObject getNewsAndEventAndRelatedEventTotal(List<String> companyCodes, String dateFrom, String dateTo, boolean forCompany, String wfcId, String filterType) throws Exception {
        // Computed outside the try, so a failure here reaches the caller, unlike failures in
        // relatedCount.
        JSONObject jo = getNewsAndEventTotal(companyCodes, dateFrom, dateTo, filterType);

        try {
            if (forCompany) {
                // The template supplies the dates, with page number and page size set to 1; its
                // empty companyCodes and tagArray are replaced just below.
                String s = "{\"companyCodes\":[],\"startDate\":\"%s\",\"endDate\":\"%s\",\"pageNum\":1,\"pageSize\":1,\"associationArray\":[],\"tagArray\":[]}";
                s = String.format(s, dateFrom, dateTo);
                RiskEventParam request = JSONUtil.toBean(s, RiskEventParam.class);
                request.setCompanyCodes(companyCodes);
                List<String> tagCodes = new ArrayList<>(EventsConstData.TAGS_RISK);
                request.setTagArray(tagCodes);
                int count = riskNewsByRelationService.getAssociationByRiskCount(request);
                jo.put("relatedCount", count);
            } else {
                RiskParam rp = new RiskParam();
                // Runs before the setters below, so the company codes and dates assigned
                // afterwards take effect last.
                CommonUtil.correctRiskParam(rp);
                rp.setCompanyCodes(companyCodes);
                // yyyyMMdd -> yyyy-MM-dd
                if (!StrUtil.isBlank(dateFrom)) {
                    // Converts yyyyMMdd by slicing characters 0-4 as the year and 4-6 as the
                    // month, with the rest as the day. Input shorter than six characters throws,
                    // is caught below, and leaves relatedCount unset.
                    rp.setStartDate(dateFrom.substring(0, 4) + "-" + dateFrom.substring(4, 6) + "-" + dateFrom.substring(6));
                }
                if (!StrUtil.isBlank(dateTo)) {
                    rp.setEndDate(dateTo.substring(0, 4) + "-" + dateTo.substring(4, 6) + "-" + dateTo.substring(6));
                }
                Object o = noticeService.findNoticesCount(wfcId, rp);
                if (o == null) {
                    // A null result is turned into an exception so that the catch block handles it
                    // and relatedCount stays absent.
                    throw new Exception("rre.getData is null");
                }
                Map<String, Object> map = (Map<String, Object>) o;
                // relatedCount takes whatever the map holds under riskEventsTotal; a result that
                // is not a Map fails the cast and is caught below.
                jo.put("relatedCount", map.get("riskEventsTotal"));

            }
        } catch (Exception e) {
            // Only a message is logged, without the exception, and jo is still returned with its
            // news and event counts.
            log.error("unable to get relatedCounts stats");
        }
        return jo;
    }

    @Override
    public List<RiskRepeatNewsInfo> getRepeatedNews(String mediaId) throws Exception {
        // Delegates directly to the DAO, with no filtering.
        return marketDao.getRepeatedNews(mediaId);
    }

    @Override
    public List<CountDto> listSchemesCount(CountTimeReqDto countTimeReqDto) {
        // filled concurrently by the pool's tasks
        List<CountDto> result = Collections.synchronizedList(new ArrayList<>());
        try {
            // A new pool is created on every call and shut down once all tasks have completed.
            ExecutorService executorService = Executors.newFixedThreadPool(3);
            List<Callable<Object>> tasks = new LinkedList<>();
            // One task is queued per scheme owned by the wfcId.
            List<TB_Scheme> userSchemes = teamSchemeRepo.getSchemesByWfcId(countTimeReqDto.getWfcId());
            for (TB_Scheme tb_scheme : userSchemes) {
                tasks.add(() -> {
                    try {
                        // Duplicate company codes are dropped, and a scheme with no constituents
                        // is skipped without querying.
                        List<String> codes = tb_scheme.getConstituentsList().stream().map(TB_SchemeConstituents::getCompanyCode).distinct().collect(Collectors.toList());
                        if (codes == null || codes.size() == 0) {
                            return null;
                        }
                        // forCompany is false, so relatedCount comes from the notice-service path.
                        JSONObject res = getNewsAndEventAndRelatedEventTotal(codes, countTimeReqDto.getStartDate(), countTimeReqDto.getEndDate(), false, countTimeReqDto.getWfcId(), countTimeReqDto.getFilterType());

                        if (res != null) {
                            // A missing key counts as zero, which matters when relatedCount was
                            // never set after a failure.
                            int eventCount = res.containsKey("eventCount") ? res.getInteger("eventCount") : 0;
                            int newsCount = res.containsKey("newsCount") ? res.getInteger("newsCount") : 0;
                            int relatedCount = res.containsKey("relatedCount") ? res.getInteger("relatedCount") : 0;

                            // Schemes whose three counts are all zero are left out of the result.
                            if (eventCount > 0 || newsCount > 0 || relatedCount > 0) {
                                CountDto countDto = new CountDto();
                                countDto.setSchemeName(tb_scheme.getName());
                                countDto.setSchemeId(tb_scheme.getSchemeId());
                                countDto.setEventCount(eventCount);
                                countDto.setNewsCount(newsCount);
                                countDto.setRelatedCount(relatedCount);

                                result.add(countDto);
                            }
                        }
                    } catch (Exception exception) {
                        // A failure is logged only for this scheme; the other tasks still
                        // contribute.
                        log.error("listSchemesCount error", exception);
                    }

                    return null;
                });
            }
            // invokeAll blocks until every task has finished, so result is complete before it is
            // sorted.
            executorService.invokeAll(tasks);
            executorService.shutdown();
            // The ordering comes from CountDto's natural ordering.
            Collections.sort(result);
        } catch (Exception exception) {
            // If the scheme lookup or the pool fails, the stack trace is printed and whatever
            // result holds is still returned.
            exception.printStackTrace();
        }

        // Returns at most ten of the sorted entries as a new list.
        return result.stream().limit(10).collect(Collectors.toList());
    }


}
