/*
 * Answers risk-news queries from MySQL-backed repositories. Each entry point first changes its
 * NewsQueryRequest in place (tag filter, converted times, resolved company codes), then turns it
 * into a WHERE fragment with buildMysqlQuery and passes that to INews5RiskRepository.
 * getRiskNewsByWindCodes turns wind or trade codes into company codes and calls searchRiskNews.
 * searchRiskNews resolves the company list, calls getRiskNews, and then appends a wind-code entry
 * for each company. getRiskNews uses updateMediaMap to fold the news-company rows into one
 * MediaRelatedInfo per media id, then fetches one page of news and attaches that merged info to
 * each item, while the count, tag and importance aggregations reuse the same fragment.
 */
package com.selmetix.local.risk.platform.business.risknews.service;

import cn.hutool.core.codec.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.business.risknews.entity.ImportanceCount;
import com.selmetix.local.risk.platform.sync.model.risk_industrycode;
import com.selmetix.local.risk.platform.sync.model.risk_scen_news_company;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.local.risk.platform.sync.repository.INews5RiskRepository;
import com.selmetix.risk.platform.bussiness.common.service.CommonService;
import com.selmetix.risk.platform.bussiness.market.ctr.StockMapping;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskHotNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskRepeatNewsInfo;
import com.selmetix.risk.platform.bussiness.user.service.FavoriteService;
import com.selmetix.risk.platform.common.DataFilterUtils;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.model.MonitorCorpMatchedResult;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.mongo.dto.MediaRelatedInfo;
import com.selmetix.risk.platform.mongo.dto.NewRiskNewsCompanyPenetrate;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;
import com.selmetix.risk.platform.ocean.dto.CompanyInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/*
**对接5.0版风险数据
**/
@Service
public class RiskNews5ServiceImpl_local implements RiskNews5Service {

    private static final Logger log = LoggerFactory.getLogger(RiskNews5ServiceImpl_local.class);

    @Autowired
    FavoriteService favoriteService;

    /**
     * Turns the request's company codes, scheme, sectors and groups into the list of company codes
     * to query, and supplies a scheme's company-to-code map for the enrichment step in
     * searchRiskNews.
     */
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    /**
     * Used only in the dotted-code branch of getRiskNewsByWindCodes, where each wind code is
     * looked up for the given internal user id.
     */
    @Autowired
    private CommonService commonService;

    /**
     * 是否打印更多运行耗时相关的log
     */
    @Value("${riskplatform.printlog.enabled:false}")
    private boolean printLogEnable;

    @Value("${riskplatform.newspenetrate.enabled:false}")
    private boolean newsPenetrateEnable;
    @Value("${redis.cache.key}")
    private String redisCacheKey;
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;
    @Value("${riskplatform.hotnews.count:30}")
    private int hotNewsCount;

    /**
     * Receives the WHERE fragments built by buildMysqlQuery for the row, count and grouping
     * queries, and joined id strings for page fetches.
     */
    @Autowired
    INews5RiskRepository news5RiskRepository;
    /**
     * Maps wind or trade codes to company codes, and company codes to names and stock rows, for
     * code resolution and the stock data in fillStockData.
     */
    @Autowired
    CodeMapRepository codeMapRepository;

    /**
     * 新版风险舆情提醒
     */
    @Override
    public LegalRiskWrapper searchRiskNews(NewsQueryRequest requestDto) throws Exception {
        log.info("searchRiskNews start");
        // A null array stays null here instead of becoming an empty list, so getCompanyCodes sees
        // that no filter was given. These lists wrap the original arrays, so the setCompanyCode
        // call below does not change them.
        List<String> myCompanyCodes = requestDto.getCompanyCode() == null ? null : Arrays.asList(requestDto.getCompanyCode());
        List<String> mySectorList = requestDto.getSector() == null ? null : Arrays.asList(requestDto.getSector());

        // 添加舆情标签过滤
        DataFilterUtils.addNewsTagFilter(requestDto);

        // 批量获取公司列表
        List<String> companyCodes = companyCodeUtils.getCompanyCodes(myCompanyCodes,
                requestDto.getSchemeId(),
                mySectorList,
                requestDto.getGroupIdList());
        // If no company codes resolve, the whole search fails with a checked Exception. Both log
        // arguments still show the caller's codes because the request has not been rewritten yet.
        if(CollectionUtils.isEmpty(companyCodes)){
            log.warn("searchRiskNews companyCodes null, sourceCode:{} requestCode:{}",
                    StringUtils.join(myCompanyCodes),StringUtils.join(requestDto.getCompanyCode()));
            throw new Exception("得不到有效公司码参数.");
        }
        // get(0) cannot fail because the empty case has already thrown. When the first resolved
        // code is the literal fakeCompanyCode, the request keeps the caller's codes. Otherwise the
        // resolved list replaces them, and getRiskNews filters on that list.
        if(!companyCodes.get(0).equals("fakeCompanyCode")) {
            requestDto.setCompanyCode(companyCodes.toArray(new String[]{}));
        }

        // 根据公司码查询统发winid
        Map<String,String> map =new HashMap<>();
        // The code map is filled only when a scheme id is present, and a non-empty extraMap on the
        // request is used in place of the per-scheme lookup. Without a scheme the map stays empty
        // and the enrichment loop below is skipped.
        if(!StringUtils.isBlank(requestDto.getSchemeId()))
        {
            if(requestDto.getExtraMap()!=null&&requestDto.getExtraMap().size()>0){
                map=requestDto.getExtraMap();
            }
            else{
                map =companyCodeUtils.getConstituentMapperBySchema(requestDto.getSchemeId());
            }

        }

        // 以下是正式业务逻辑内容
        log.debug("searchRiskNews companyCodes: {}", requestDto.getCompanyCode());
        // getRiskNews catches its own exceptions and returns an empty wrapper, so a failure there
        // shows up here as no events rather than as an exception.
        LegalRiskWrapper riskNews = this.getRiskNews(requestDto); //返回风险舆情列表
        List<RiskMainNewsInfo> riskMainNewsInfos =riskNews.getLegalRiskEvents();
        // For each news item, one entry is appended to windNameWindCode per company code, or an
        // empty string when the code is missing from the map. This keeps the appended part aligned
        // with companyCodes by index. Example: companyCodes [A, B] with map {A: x} appends x and
        // then the empty string. Items without MediaRelatedInfo are skipped.
        if(map.size()>0&&!CollectionUtils.isEmpty(riskMainNewsInfos))
        {   for(RiskMainNewsInfo riskMainNewsInfo:riskMainNewsInfos)
            {   if(riskMainNewsInfo.getMediaRelatedInfo()==null) continue;
                List<String>companys = riskMainNewsInfo.getMediaRelatedInfo().getCompanyCodes();
                List<String>windNameWindCode = riskMainNewsInfo.getMediaRelatedInfo().getWindNameWindCode();
                for(String company:companys){
                    if(map.containsKey(company)){
                        windNameWindCode.add(map.get(company));
                    }
                    else{
                        windNameWindCode.add("");
                    }
                }
                riskMainNewsInfo.getMediaRelatedInfo().setWindNameWindCode(windNameWindCode);
            }
            riskNews.setLegalRiskEvents(riskMainNewsInfos);
        }
        log.info("searchRiskNews end");
        return riskNews;
    }

    @Override
    public LegalRiskWrapper getRiskNewsByWindCodes(@NotNull NewsQueryRequest newsQueryRequest, int internalUserId) throws Exception{
        log.info("getRiskNewsInternal start.");

        // 添加舆情标签过滤
        DataFilterUtils.addNewsTagFilter(newsQueryRequest);

        // 根据公司码或WindCode查
        String[] windCodes = newsQueryRequest.getCompanyCode();
        // Only the shape of the first code picks the branch. If it is all digits, the codes are
        // treated as company codes and passed straight on. If it has no dot, the codes are looked
        // up as wind or trade codes in one repository call. If it has a dot, each code is resolved
        // one by one through commonService with a fallback lookup.
        if (windCodes != null && windCodes.length > 0) {
            if (StringUtils.isNumeric(windCodes[0])){
                return this.searchRiskNews(newsQueryRequest);
            }else if (!windCodes[0].contains(".")){
                // 先将WindCode或交易代码转换为公司码
                List<String> companyCodeList = codeMapRepository.getWindIdsByWindCodeOrTradeCode(CodeHelper.joinByMysqlString(windCodes));

                // The looked-up ids replace the request's codes even when the list is empty, and
                // searchRiskNews then resolves them like any other company codes.
                newsQueryRequest.setCompanyCode(companyCodeList.toArray(new String[]{}));
                return this.searchRiskNews(newsQueryRequest);
            }else{
                // The Set removes duplicates when several wind codes, or several matches for one
                // code, lead to the same company.
                Set<String> companyCodes = new HashSet<>();
                for (String windCode : windCodes) {
                    // Each match with a blank company code falls back to getCompanyCodeByWindCode
                    // for the same wind code, so the fallback can run once per blank match; the
                    // Set absorbs the repeats.
                    List<MonitorCorpMatchedResult> ret = commonService.seachByWindCode(windCode, "", internalUserId);
                    if (!CollectionUtils.isEmpty(ret)) {
                        for (MonitorCorpMatchedResult mmr : ret) {
                            if (!StringUtils.isBlank(mmr.getCompanyCode())) {
                                companyCodes.add(mmr.getCompanyCode());
                                log.info("found companyCode from Cloud:" + mmr.getCompanyCode());
                            } else {
                                // 云管家中没有，继续查老库
                                String companyCode = getCompanyCodeByWindCode(windCode);
                                if (companyCode != null) {
                                    companyCodes.add(companyCode);
                                    log.info("found companyCode from 0088:" + companyCode);
                                }
                            }
                        }
                    } else {
                        // When commonService finds nothing for the code, the fallback lookup is
                        // used directly.
                        String companyCode = getCompanyCodeByWindCode(windCode);
                        if (companyCode != null) {
                            companyCodes.add(companyCode);
                            log.info("found companyCode from 0088:" + companyCode);
                        }
                    }
                }

                // Unlike the no-dot branch, this branch fails here when no code resolves at all.
                if ( companyCodes.size() == 0){
                    throw new Exception("input parameter windCodes cannot find any companyCodes.");
                }
                List<String> companyCodeList = new ArrayList<>(companyCodes);
                // 然后再调用核心服务
                newsQueryRequest.setCompanyCode(companyCodeList.toArray(new String[]{}));
                return this.searchRiskNews(newsQueryRequest);
            }
        } else if(newsQueryRequest.getKeywords() != null && newsQueryRequest.getKeywords().length > 0 ){
            // With no codes but with keywords, this skips searchRiskNews, so there is no company
            // resolution and no wind-code enrichment. getRiskNews then turns the null company
            // array into an empty one, and no companycode condition is added.
            return this.getRiskNews(newsQueryRequest); //返回风险舆情列表
        } else {
            // Reached when the request has neither codes nor keywords.
            throw new Exception("parameters empty");
        }
    }

    /**
     * Looks up one industry-code row for the wind code. It returns null both when no row exists
     * and when the row's company code is blank, so callers only need a null check.
     */
    private String getCompanyCodeByWindCode(String windCode) {
        risk_industrycode companyInfo = codeMapRepository.querySectorsecOne(windCode);
        if (companyInfo != null) {
            String companyCode = companyInfo.getCompCode();
            if (!StringUtils.isBlank(companyCode)) {
                return companyCode;
            }
        }
        return null;
    }

    /**
     * 查询解析风控舆情信息列表，返回数量与列表
     *
     * @return total：风险舆情总数量, legalRiskEvents：风险舆情列表
     */
    @Override
    public LegalRiskWrapper getRiskNews(NewsQueryRequest request) {
        log.info("getRiskNews start.");
        long before = System.currentTimeMillis();
        // Any exception in the body, including a null sort type, is logged and turned into an
        // empty LegalRiskWrapper. Callers therefore cannot tell a failure from an empty result.
        try {
            // 使用统一工具转换时间格式
            if (!StringUtils.isBlank(request.getTimeFrom())) {
                // The request is rewritten in place, so later readers such as buildMysqlQuery see
                // the converted value. The second argument is 0 for the lower bound and 1 for the
                // upper bound.
                String timeFrom = DateTimeUtilitis.getFormatISOTime(request.getTimeFrom(), 0);
                request.setTimeFrom(timeFrom);
            }
            if (!StringUtils.isBlank(request.getTimeTo())) {
                String timeTo = DateTimeUtilitis.getFormatISOTime(request.getTimeTo(), 1);
                request.setTimeTo(timeTo);
            }
            // Replacing null with an empty array lets the HashSet below be built and makes
            // getInParams add no companycode condition.
            if (request.getCompanyCode() == null) {
                request.setCompanyCode(new String[]{});
            }
            // updateMediaMap uses this set of queried codes to tell rows about a queried company
            // from rows about other companies.
            Set<String> oriCompanyCodes = new HashSet<>(Arrays.asList(request.getCompanyCode()));
            String query = buildMysqlQuery(request);
            log.info(query);
            // Returns one row per news-company pair that matches the fragment, so several rows can
            // share a mediaId; they are merged below.
            List<risk_scen_news_company> newsUseCompany = news5RiskRepository.getNewsCompany(query);
            log.info("getNewsCompany");
            HashMap<String, MediaRelatedInfo> mediaIds = new HashMap<>();
            HashMap<String, Set<String>> keywordsMapping = new HashMap<>();//关键字与消息的映射关系
            if (newsUseCompany.size() > 0) {
                // Stock rows are fetched once for all distinct company codes in the result, and
                // fillStockData then filters them per company instead of querying per row.
                List<risk_industrycode> windcodeLists = codeMapRepository.queryStockSectorInfoByWindId(CodeHelper.joinByMysqlString(
                        newsUseCompany.stream().map(risk_scen_news_company::getCompanyCode).distinct().collect(Collectors.toList())));
                log.info("queryStockSectorInfoByWindId");
                newsUseCompany.forEach(companyItem ->
                {
                    // Rows are merged in repository order. Whether a row replaces, extends or
                    // leaves an existing entry depends on the rows already merged.
                    updateMediaMap(mediaIds, companyItem, oriCompanyCodes, windcodeLists);
                });
                log.info("updateMediaMap");

                ArrayList<String> ids = new ArrayList<>();
                // Emotion ids become display names only after all merging is done, because
                // updateMediaMap compares the numeric ids. The keys collected here are the full
                // set of matched media.
                mediaIds.forEach((mediaId, info) ->
                {
                    info.setEmotion(getEmotion(info.getEmotion()));
                    ids.add(mediaId);
                });

                // 分页查询
                List<RiskRepeatNewsInfo> mainNewsMediaIdList = new ArrayList<>();
                String idss = CodeHelper.joinByMysqlString(ids);
                String sortType = request.getSortType();
                // A sort type of date is sent to the repository as date1, and any other value is
                // passed unchanged.
                if (request.getSortType().equals("date")) {  // 按时间排序 特殊处理下
                    sortType = "date1";
                }
                // pageNo is 1-based. For example, page 3 with size 20 gives offset 40, and page 1
                // gives offset 0.
                int pageStart = (request.getPageNo() - 1) * request.getPageSize();
                int pageEnd = pageStart + request.getPageSize();
                // Only the ids that survived merging are queried, so media whose rows were all
                // skipped in updateMediaMap never appear.
                List<RiskMainNewsInfo> docList = news5RiskRepository.getNews(idss, request.getSortDirection(), sortType, pageStart, request.getPageSize());
                log.info("getNews");

                Set<String> mediaIdsForKeyword = new HashSet<>();
                docList.forEach(news ->
                {
                    // 来源优先取sourcename字段，为空时从siteName中截取
                    if (StringUtils.isBlank(news.getSourceName())) {
                        // When sourceName is blank, the part of siteName before the first dash is
                        // used. For example, abc-def gives abc. A leading dash, no dash, or a null
                        // siteName keeps the whole value or the empty string.
                        String siteName = StringUtils.isBlank(news.getSiteName()) ? "" : news.getSiteName();
                        if (siteName.indexOf("-") > 0) {
                            news.setSourceName(siteName.substring(0, siteName.indexOf("-")));
                        } else {
                            news.setSourceName(siteName);
                        }
                    }

                    String mId = news.getMediaId();
                    mediaIdsForKeyword.add(mId);
                    news.setMediaRelatedInfo(mediaIds.get(mId));
                    // 建立与关键字的映射关系
                    if (request.getKeywords() != null && request.getKeywords().length > 0) {
                        // The keyword map is filled only when keywords were sent. Without
                        // keywords, the lookup on the next line gives null for every item.
                        updateKeywordsMapping(keywordsMapping, request.getKeywords(), news);
                    }
                    //映射
                    news.setKeywordsMapping(keywordsMapping.get(mId));
                    //此处累加重复舆情次数
                    mainNewsMediaIdList.forEach(r -> {
                        if (mId.equals(r.getMainNewsMediaId())) {
                            news.setRepeated(news.getRepeated() + 1);
                        }
                    });
                });

                LegalRiskWrapper legalRiskWrapper = new LegalRiskWrapper();
                legalRiskWrapper.setLegalRiskEvents(docList);
                // The total is the number of distinct merged media across all pages, not the size
                // of this page.
                legalRiskWrapper.setTotal(ids.size());
                long after = System.currentTimeMillis();
                log.info("getRiskNews end, cost Time: {} ms", (after - before));
                return legalRiskWrapper;
            } else {
                // No matching rows gives an empty wrapper without calling the page query.
                log.info("get no info");
                return new LegalRiskWrapper<>();
            }
        } catch (Exception e) {
            log.error("Exception", e);
            return new LegalRiskWrapper<>();
        }
    }


    @Override
    public Integer getNewsCounts(@Nonnull NewsQueryRequest request) throws Exception
    {
        // 添加舆情标签过滤
        DataFilterUtils.addNewsTagFilter(request);
        log.info("getNewsCounts start.");
        // 使用统一工具类转换一下
        if (!StringUtils.isBlank(request.getTimeFrom())) {
            String timeFrom = DateTimeUtilitis.getFormatISOTime(request.getTimeFrom(), 0);
            request.setTimeFrom(timeFrom);
        }
        if (!StringUtils.isBlank(request.getTimeTo())) {
            String timeTo = DateTimeUtilitis.getFormatISOTime(request.getTimeTo(), 1);
            request.setTimeTo(timeTo);
        }

        // Applies the same tag filter and time conversion as searchRiskNews and getRiskNews before
        // building the fragment, so the count uses the same conditions as the list query. The
        // request's time fields are changed in place.
        String query2 = buildMysqlQuery(request);
        return news5RiskRepository.getNewsCompanyCount(query2);
    }

    @Override
    public JSONArray getNewsTagAggregation(@Nonnull NewsQueryRequest request) throws Exception
    {
        // 添加舆情标签过滤
        DataFilterUtils.addNewsTagFilter(request);
        log.info("getNewsTagAggregation start");
        // 使用统一工具类转换一下
        if (!StringUtils.isBlank(request.getTimeFrom())) {
            String timeFrom = DateTimeUtilitis.getFormatISOTime(request.getTimeFrom(), 0);
            request.setTimeFrom(timeFrom);
        }
        if (!StringUtils.isBlank(request.getTimeTo())) {
            String timeTo = DateTimeUtilitis.getFormatISOTime(request.getTimeTo(), 1);
            request.setTimeTo(timeTo);
        }

        String query2 = buildMysqlQuery(request);

        List<Map<String, Object>> dbRet = news5RiskRepository.getGroupByTag(query2);

        //转换为统一的返回结构
        JSONArray ret = new JSONArray();
        // Renames the lowercase columns newstag, newstagid and count to the camelCase response
        // keys. A missing column gives a null value instead of an error.
        for (Map<String, Object> o : dbRet) {
            JSONObject obj = new JSONObject();
            obj.put("newsTag", o.get("newstag"));
            obj.put("newsTagId", o.get("newstagid"));
            obj.put("total", o.get("count"));
            ret.add(obj);
        }
        return ret;
    }

    @Override
    public List<ImportanceCount> getNewsGroupByImportance(@Nonnull NewsQueryRequest request) throws Exception
    {
        // 添加舆情标签过滤
        DataFilterUtils.addNewsTagFilter(request);

        log.info("getNewsTrandAggregation start");

        // 使用统一工具类 转一下
        if (!StringUtils.isBlank(request.getTimeFrom())) {
            String timeFrom = DateTimeUtilitis.getFormatISOTime(request.getTimeFrom(), 0);
            request.setTimeFrom(timeFrom);
        }
        if (!StringUtils.isBlank(request.getTimeTo())) {
            String timeTo = DateTimeUtilitis.getFormatISOTime(request.getTimeTo(), 1);
            request.setTimeTo(timeTo);
        }

        String query2 = buildMysqlQuery(request);

        List<Map<String, Object>> dbRet = news5RiskRepository.getGroupByImportanceid(query2);

        //转换为统一的返回结构
        List<ImportanceCount> ret = new ArrayList<>();
        // Rows are keyed by date, so the separate importance rows of one day merge into one
        // ImportanceCount. For example, (d, 7013000001, 4) and (d, 7013000003, 2) give one entry
        // for d with HIGH increased by 4 and LOW by 2.
        HashMap<String, ImportanceCount> map = new HashMap<>();
        for (Map<String, Object> item : dbRet) {
            // date: 日期,   count: 数量
            //需要合并同一天的各组舆情count数量
            String date = item.getOrDefault("date", "").toString();
            ImportanceCount importanceCount = map.get(date);
            if (importanceCount == null) {
                importanceCount = new ImportanceCount();
                importanceCount.setDate(date);
                map.put(date, importanceCount);
            }
            // Unlike date and importanceid, count has no default, so a missing or non-numeric
            // count throws and the exception reaches the caller.
            int count=Integer.parseInt(item.get("count").toString());
            String importanceId=item.getOrDefault("importanceid","").toString();
            switch (importanceId) {
                case "7013000001":
                    importanceCount.setHIGH(importanceCount.getHIGH()+count);
                    break;
                case "7013000002":
                    importanceCount.setMEDIUM(importanceCount.getMEDIUM()+count);
                    break;
                case "7013000003":
                    importanceCount.setLOW(importanceCount.getLOW()+count);
                    break;
                // An unknown importance id is logged and its count is dropped, but the date entry
                // created above stays in the result.
                default:
                    log.error("getNewsImportanceAggregation un konw importanceId {}",importanceId);
            }
        }

        // Results come out in HashMap order, not sorted by date.
        return map.values().stream().collect(Collectors.toList());
    }


    @Override
    public Map<String, Object> getNewsCountForInternalUse(boolean b) {


        return null;
    }


    /**
     * Returns an empty string for a null or empty array, so that condition is left out. Otherwise
     * it returns a clause starting with " and " and listing the values joined by
     * CodeHelper.joinByMysqlString.
     */
    String getInParams(String filedName, String[] data) {
        if(ArrayUtils.isEmpty(data)){
            return "";
        }
        return String.format(" and %s in (%s)", filedName, CodeHelper.joinByMysqlString(data));
    }

    /**
     * Builds a condition list without a leading WHERE. A time range is added only when both bounds
     * are present, and a single bound is ignored.
     */
    private String buildMysqlQuery(@NotNull NewsQueryRequest request) {
        StringBuilder sb = new StringBuilder();
        // The ISO values are turned into plain datetime text by replacing T with a space and
        // removing Z. Both bounds are inclusive.
        if (!StringUtils.isBlank(request.getTimeFrom()) && !StringUtils.isBlank(request.getTimeTo())) {
            sb.append(String.format(" and (datetime >= '%s' and datetime <= '%s')",
                    request.getTimeFrom().replace("T", " ").replace("Z", ""),
                    request.getTimeTo().replace("T", " ").replace("Z", "")));
        }
        sb.append(getInParams("companycode", request.getCompanyCode()));
        sb.append(getInParams("newstagid", request.getTagCode()));
        sb.append(getInParams("emotionid", request.getEmotionId()));
        sb.append(getInParams("importanceid", request.getImportanceId()));
        // 去掉开头的" and "
        if (sb.length() > 5)
            sb.delete(0, 5);
        // Example: when only tagCode is set, the result is "newstagid in (...)". When nothing is
        // set, it is the empty string, which the repository receives as is.
        return sb.toString();
    }


    /**
     * 根据重要度id 换算consolidation等级数字
     */
    private String getLevel(String importanceId) {
        // The importance id that getNewsGroupByImportance counts as HIGH maps to 5, MEDIUM to 4
        // and LOW to 3. Any other id maps to 0, which updateMediaMap treats as lower than every
        // known level. Influenced-company entries use -1, which sits below all of these.
        String level;
        if ("7013000003".equals(importanceId)) {
            level = "3";
        } else if ("7013000002".equals(importanceId)) {
            level = "4";
        } else if ("7013000001".equals(importanceId)) {
            level = "5";
        } else {
            log.error("importanceId not normal, please check.");
            level = "0";
        }
        return level;
    }

    /**
     * 根据舆情id 换算舆情名
     */
    @NotNull
    private String getEmotion(String emotionId) {
        // A blank id gives the empty string, and an unrecognised non-blank id gives 未知.
        // updateMediaMap maps these same three names back to ids when a row has no emotion id.
        if (StringUtils.isBlank(emotionId)) {
            return "";
        }
        if ("7012000001".equals(emotionId)) {
            return "负面";
        } else if ("7012000002".equals(emotionId)) {
            return "中性";
        } else if ("7012000003".equals(emotionId)) {
            return "正面";
        }
        return "未知";
    }

    /**
     * 更新消息与公司码的关联关系
     */
    private void updateMediaMap(Map<String, MediaRelatedInfo> mediaIds, risk_scen_news_company source,
                                Set<String> oriCompanyCodes, List<risk_industrycode> mapWindIdToWindCode) {
        // Merges one news-company row into the per-media map. Only the companies of the winning
        // emotion, level and tag are kept for each media, and stock data is added for every direct
        // row.
        String mediaId = source.getMediaId();
        String companyCode = source.getCompanyCode();
        String companyName = source.getCompanyName();
        // A blank name costs one repository lookup for this row.
        if (StringUtils.isBlank(companyName)) {
            companyName = codeMapRepository.getCompanyNameByWindId(companyCode);
        }
        String importanceId = source.getImportanceId();
        String emotionId = source.getEmotionId();
        // When the emotion id is blank, it is derived from the emotion name. A null or
        // unrecognised name makes the whole row skip the merge, so the row adds nothing to the map
        // or to the total.
        if (StringUtils.isBlank(emotionId)) {
            String emotion = source.getEmotion();
            if (emotion == null) {
                return;
            }
            switch (emotion) {
                // emotionId为空时根据情绪名映射
                case "负面":
                    emotionId = "7012000001";
                    break;
                case "中性":
                    emotionId = "7012000002";
                    break;
                case "正面":
                    emotionId = "7012000003";
                    break;
                default:
                    return;
            }
        }
        // The level is worked out even for rows that later take the influenced-company path, where
        // it is not used.
        String level = getLevel(importanceId);
        String tag = source.getNewsTag();
        String tagCode = source.getNewsTagId();
        // An empty tag id becomes 0 with the name 相关提及. Because 0 is numerically lowest, such a
        // row wins the equal-level tie-break below.
        if (tagCode.equals("")) {
            tagCode = "0";
            tag = "相关提及";
        }
        //存在穿透舆情的公司码 则只保留该穿透的公司， 否则被穿透的公司也会显示
        if (!CollectionUtils.isEmpty(oriCompanyCodes) && !oriCompanyCodes.contains(companyCode)) {
            // Rows for companies outside the queried set take this path. When the queried set is
            // empty, every row takes one of the direct paths below. Such a row is kept only if
            // getInflCompanyList returns companies for it; otherwise the return below drops it.
            List<CompanyInfo> inflCompanys = getInflCompanyList(oriCompanyCodes, source);
            if (CollectionUtils.isEmpty(inflCompanys)) {
                //排除非本次查询资源池的公司造成的数据重复
                return;
            }
            // The first influenced row for a media creates an entry with level -1 and tag 1. Any
            // later direct row for the same media, with the same emotion, then beats -1 on level
            // and replaces the entry.
            if (!mediaIds.containsKey(mediaId)) {
                MediaRelatedInfo mediaRelatedInfo = new MediaRelatedInfo();
                for (CompanyInfo companyInfo : inflCompanys) {
                    mediaRelatedInfo.getCompanyCodes().add(companyInfo.getCompanyCode());
                    mediaRelatedInfo.getCompanyNames().add(companyInfo.getCompanyName());
                    dealNewRiskNewsCompanyPenetrate(mediaId, companyCode, tagCode, mediaRelatedInfo, companyInfo);
                }
                mediaRelatedInfo.setEmotion(emotionId);
                mediaRelatedInfo.setLevel("-1");
                mediaRelatedInfo.setTagCode("1");
                mediaRelatedInfo.setTagName("穿透舆情");
                mediaIds.put(mediaId, mediaRelatedInfo);
            } else {
                MediaRelatedInfo mediaRelatedInfo = mediaIds.get(mediaId);
                String medialevel = mediaRelatedInfo.getLevel();
                // Only entries still marked -1 take more influenced companies, and each company is
                // added at most once. An entry already won by a direct row is left unchanged.
                if (medialevel.equals("-1")) {
                    for (CompanyInfo companyInfo : inflCompanys) {
                        String companyCodeTmp = companyInfo.getCompanyCode();
                        String companyNameTmp = companyInfo.getCompanyName();
                        if (!mediaRelatedInfo.getCompanyCodes().contains(companyCodeTmp)) {
                            mediaRelatedInfo.getCompanyCodes().add(companyCodeTmp);
                            mediaRelatedInfo.getCompanyNames().add(companyNameTmp);
                            dealNewRiskNewsCompanyPenetrate(mediaId, companyCode, tagCode, mediaRelatedInfo, companyInfo);
                        }
                    }
                }
            }
        }
        //情绪id越大对公司越有利
        else if (mediaIds.containsKey(mediaId)) {

            // The last digits of the emotion ids are compared, where 1 is 负面, 2 is 中性 and 3 is 正面.
            // A more negative row replaces the entry whatever its level. With equal emotion, a
            // higher level replaces it. With equal level, a lower tag code replaces it. With an
            // equal tag, the row's company is added to the list. Example: stored 7012000002 at
            // level 5 and new 7012000001 at level 3 gives 1 < 2, so the new row wins.
            MediaRelatedInfo mediaRelatedInfo = mediaIds.get(mediaId);
            //比较情绪
            int currEmotion = Integer.parseInt(emotionId.substring(emotionId.length() - 1));
            int storedEmotion = Integer.parseInt(mediaRelatedInfo.getEmotion().substring(emotionId.length() - 1));
            if (currEmotion == storedEmotion) {
                // 比较consolidation等级
                if (Integer.parseInt(level) > Integer.parseInt(mediaRelatedInfo.getLevel())) {
                    mediaRelatedInfo.setTagCode(tagCode);
                    mediaRelatedInfo.setTagName(tag);
                    mediaRelatedInfo.setLevel(level);
                    mediaRelatedInfo.setEmotion(emotionId);
                    mediaRelatedInfo.setCompanyCodes(new ArrayList<>(Arrays.asList(companyCode)));
                    mediaRelatedInfo.setCompanyNames(new ArrayList<>(Arrays.asList(companyName)));
                } else if (Integer.valueOf(level).equals(Integer.valueOf(mediaRelatedInfo.getLevel())) && Long.parseLong(tagCode) < Long.parseLong(mediaRelatedInfo.getTagCode())) {
                    mediaRelatedInfo.setTagCode(tagCode);
                    mediaRelatedInfo.setTagName(tag);
                    mediaRelatedInfo.setLevel(level);
                    mediaRelatedInfo.setEmotion(emotionId);
                    mediaRelatedInfo.setCompanyCodes(new ArrayList<>(Arrays.asList(companyCode)));
                    mediaRelatedInfo.setCompanyNames(new ArrayList<>(Arrays.asList(companyName)));
                } else if (Integer.valueOf(level).equals(Integer.valueOf(mediaRelatedInfo.getLevel())) && Long.valueOf(tagCode).equals(Long.valueOf(mediaRelatedInfo.getTagCode())) && !mediaRelatedInfo.getCompanyCodes().contains(companyCode)) {
                    mediaRelatedInfo.getCompanyCodes().add(companyCode);
                    mediaRelatedInfo.getCompanyNames().add(companyName);
                }

            } else if (currEmotion < storedEmotion) {
                ///storedEmotion情绪id越大尽量降低对被查询公司影响
                mediaRelatedInfo.setTagCode(tagCode);
                mediaRelatedInfo.setTagName(tag);
                mediaRelatedInfo.setLevel(level);
                mediaRelatedInfo.setEmotion(emotionId);
                mediaRelatedInfo.setCompanyCodes(new ArrayList<>(Arrays.asList(companyCode)));
                mediaRelatedInfo.setCompanyNames(new ArrayList<>(Arrays.asList(companyName)));
            }
            // Any detail list for influenced companies on this entry is cleared once a direct row
            // touches it, even when the row does not win the comparison.
            mediaRelatedInfo.setCompanyPenetrateList(new ArrayList<>());
            // Stock data for this row's company is added whatever the comparison decided, so its
            // companies can differ from companyCodes.
            fillStockData(mapWindIdToWindCode, companyCode, mediaRelatedInfo);
        } else {
            // First direct row for this media: the entry starts with this row's company, emotion
            // id, level and tag.
            MediaRelatedInfo mediaRelatedInfo = new MediaRelatedInfo();
            mediaRelatedInfo.getCompanyCodes().add(companyCode);
            mediaRelatedInfo.getCompanyNames().add(companyName);
            mediaRelatedInfo.setEmotion(emotionId);
            mediaRelatedInfo.setLevel(level);
            mediaRelatedInfo.setTagName(tag);
            mediaRelatedInfo.setTagCode(tagCode);
            mediaRelatedInfo.setCompanyPenetrateList(new ArrayList<>());
            mediaIds.put(mediaId, mediaRelatedInfo);
            fillStockData(mapWindIdToWindCode, companyCode, mediaRelatedInfo);
        }
    }

    /**
     * Builds the StockMapping list for companyCode from the rows loaded once in getRiskNews. When
     * the company has no stock rows, nothing changes and no list is created.
     */
    private void fillStockData(List<risk_industrycode> mapWindIdToWindCode, String companyCode, MediaRelatedInfo mediaRelatedInfo) {
        List<List<StockMapping>> llmap = mediaRelatedInfo.getListOfListStockMapping();
        List<StockMapping> stockMappings = mapWindIdToWindCode.stream().filter(mo -> mo.getCompCode().equals(companyCode)).map(o -> {
            return new StockMapping(o.getCompCode(), o.getWindCode(), o.getSecName());
        }).collect(Collectors.toList());
        if (stockMappings.size() > 0) {
            if (llmap == null) {
                llmap = new ArrayList<>();
                mediaRelatedInfo.setListOfListStockMapping(llmap);
            }
            // A new group is appended only when no existing group passes the filter below. An
            // empty or newly created list always takes the first group.
            if (llmap.stream().filter(o -> {
                return o.stream().filter(o1 -> o1.getWindCode().equals(stockMappings.get(0))).count() == 0;
            }).count() == 0) {
                llmap.add(stockMappings);
            }

        }
    }

    /**
     * 新版风险舆情穿透舆情
     */
    private void dealNewRiskNewsCompanyPenetrate(String mediaId, String companyCode, String tagCode, MediaRelatedInfo mediaRelatedInfo, CompanyInfo companyInfo) {
        // The mediaId key is Base64-decoded with hutool before the repository call, so the map
        // keys hold the encoded form of the repository's media id.
        try {
            // 直接查库
            List<NewRiskNewsCompanyPenetrate> riskNewsCompanyPenetrateList = news5RiskRepository.getNewRiskNewsCompanyPenetrate(Base64.decodeStr(mediaId),
                    companyCode,
                    tagCode,
                    companyInfo.getCompanyCode()
            );
            if (!ToolUtil.isEmptyList(riskNewsCompanyPenetrateList)) {
                List<NewRiskNewsCompanyPenetrate> riskNewsCompanyPenetrateListTmp = mediaRelatedInfo.getCompanyPenetrateList();
                riskNewsCompanyPenetrateListTmp.addAll(riskNewsCompanyPenetrateList);
                // New rows are added to the entry's existing list, and the whole list is re-sorted
                // by newsTagId in that field's natural order. Adding more companies keeps the list
                // ordered.
                Collections.sort(riskNewsCompanyPenetrateListTmp, new Comparator<NewRiskNewsCompanyPenetrate>() {
                    @Override
                    public int compare(NewRiskNewsCompanyPenetrate u1, NewRiskNewsCompanyPenetrate u2) {
                        return u1.getNewsTagId().compareTo(u2.getNewsTagId());
                    }
                });
                mediaRelatedInfo.setCompanyPenetrateList(riskNewsCompanyPenetrateListTmp);
            }
        } catch (Exception e) {
            // Failures are only logged, so the media entry keeps its companies but has no detail
            // rows for this company.
            log.error("dealNewRiskNewsCompanyPenetrate mediaId:{}, companyCode{}, tagCode{}, inflCompanyCode{}", mediaId, companyCode, tagCode, companyInfo.getCompanyCode());
            log.error("Exception:", e);
        }
    }

    /**
     * 查询穿透公司，当前始终返回null
     */
    private List<CompanyInfo> getInflCompanyList(Set<String> oriCompanyCodes, risk_scen_news_company source) {
        return null;
    }

    //关联关系映射
    private void updateKeywordsMapping(Map<String, Set<String>> keywordsMapping, String[] keywords, RiskMainNewsInfo news) {
        // A keyword matches when it appears as a case-sensitive substring of the title, and a null
        // title is treated as empty. A news item with no matching keyword still gets an empty set,
        // not null.
        String mediaId = news.getMediaId();
        String title = StringUtils.defaultString(news.getTitle());
        Set<String> resultSet = new HashSet<>();
        for (String keyword : keywords) {
            if (title.contains(keyword)) {
                resultSet.add(keyword);
            }
        }
        // putIfAbsent keeps the first set computed for a mediaId, so a later item with the same
        // mediaId does not replace it.
        keywordsMapping.putIfAbsent(mediaId, resultSet);
    }


    @Override
    public List<RiskHotNewsInfo> getTwentyFourHotNews(NewsQueryRequest request) {
        // The request is not read anywhere on this path. The result is whatever the repository
        // returns for the fixed argument 10, unchanged.
        List<RiskHotNewsInfo> docList = doGetTwentyFourHotNews(request);
        return docList;
    }

    private List<RiskHotNewsInfo> doGetTwentyFourHotNews(NewsQueryRequest request) {
        List<RiskHotNewsInfo> dbItems = news5RiskRepository.getHotNews24Hour(10);
        return dbItems;
    }

    private void dealHotNewsDetail(List<RiskHotNewsInfo> docList, String startTime, String endTime) {

    }

}
