/*
 * Resolves user-typed security codes or company names against the local code tables and builds
 * match and search-result beans from what it finds. Single lookups go straight to
 * CodeMapRepository. Batch matching creates one task per keyword on a shared pool that
 * afterPropertiesSet builds; each task fills a pre-created result object, so the returned list
 * keeps the input order. Keyword search inside a user's scheme or inside sectors scans the
 * candidates in memory, matching by code substring, simplified Chinese, full pinyin or pinyin
 * initials. searchComposite runs a security search and an enterprise search at the same time on
 * its own short-lived pool.
 */
package com.selmetix.risk.platform.bussiness.common.service.Impl;

import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.model.risk_businessinformation;
import com.selmetix.local.risk.platform.local.model.risk_code_baseinfo;
import com.selmetix.local.risk.platform.local.model.risk_codetype;
import com.selmetix.local.risk.platform.sync.model.risk_industrycode;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.risk.platform.bussiness.common.ctr.model.ParseExcelFileModel;
import com.selmetix.risk.platform.bussiness.common.ctr.model.SearchResultBean;
import com.selmetix.risk.platform.bussiness.common.ctr.model.SearchResultResponse;
import com.selmetix.risk.platform.bussiness.common.service.CommonService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.model.MonitorCorpMatchedResult;
import com.selmetix.risk.platform.model.RiskCompanyBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Local_CommonServiceImpl implements CommonService, InitializingBean {
    private static final Logger logger = LoggerFactory.getLogger(Local_CommonServiceImpl.class);

    @Autowired
    private TeamSchemeDao teamSchemeRepo;

    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Autowired
    CodeMapRepository codeMapRepository;

    /**
     * Self-typed dependency; searchAndFillByCode calls searchByCodes through this field rather
     * than directly on the current instance.
     */
    @Autowired
    private CommonService commonService;

    @Override
    public List<risk_industrycode> searchByCodes(String searchCodes) {
        // The comma-separated input is split into separate codes, which CodeHelper joins into the
        // single string that querySectorsec2 takes. A null input throws from split.
        return codeMapRepository.querySectorsec2(CodeHelper.joinByMysqlString(searchCodes.split(",")));
    }

    @Override
    public List<risk_industrycode> searchByCodes2(List<String> searchCodes) {
        // Runs the same query as searchByCodes, but the codes arrive already split, so no comma
        // parsing happens here.
        return codeMapRepository.querySectorsec2(CodeHelper.joinByMysqlString(searchCodes));
    }


    @Override
    public List<risk_industrycode> searchBySector(String sectorId) {
        // The sector id goes to querySectorsec2 unchanged, without the CodeHelper join that the
        // code-based lookups apply.
        return codeMapRepository.querySectorsec2(sectorId);
    }

    /**
     * Groups the typed codes by their type literal and runs one repository query for each
     * non-empty group, so at most four queries run. Types other than the four handled literals are
     * dropped. Rows come back in the order bond, fund, stock, "港股". Each row is stamped with its
     * group's literal as its code type, which convertSearchResultBean2 later reads to choose type
     * 3 or 2.
     */
    @NotNull
    private List<risk_code_baseinfo> getRisk_code_baseinfos(List<risk_codetype> types) {
        List<risk_code_baseinfo> ret = new ArrayList<>();
        // Bonds are looked up by wind code through their own query, while the other three groups
        // use the plain code against a per-group table name.
        List<String> bonds = types.stream().filter(o-> o.getType().equals("债券")).map(o -> o.getWindCode()).collect(Collectors.toList());
        if(bonds.size() > 0) {
            List<risk_code_baseinfo> infos = codeMapRepository.getBondCodeInfo2(CodeHelper.joinByMysqlString(bonds));
            infos.stream().forEach(o-> o.setCode_type("债券"));
            ret.addAll(infos);
        }
        List<String> funds = types.stream().filter(o-> o.getType().equals("基金")).map(o -> o.getCode()).collect(Collectors.toList());
        if(funds.size() > 0) {
            List<risk_code_baseinfo> infos =  codeMapRepository.getCodeInfo(CodeHelper.joinByMysqlString(funds),"risk_fundinfo_cn");
            infos.stream().forEach(o-> o.setCode_type("基金"));
            ret.addAll(infos);
        }
        List<String> stocks = types.stream().filter(o-> o.getType().equals("股票")).map(o -> o.getCode()).collect(Collectors.toList());
        if(stocks.size() > 0) {
            List<risk_code_baseinfo> infos =  codeMapRepository.getCodeInfo(CodeHelper.joinByMysqlString(stocks),"risk_stockinfo_cn");
            infos.stream().forEach(o-> o.setCode_type("股票"));
            ret.addAll(infos);
        }
        List<String> stockshk = types.stream().filter(o-> o.getType().equals("港股")).map(o -> o.getCode()).collect(Collectors.toList());
        if(stockshk.size() > 0) {
            List<risk_code_baseinfo> infos =   codeMapRepository.getCodeInfo(CodeHelper.joinByMysqlString(stockshk),"risk_stockinfo_hk");
            infos.stream().forEach(o-> o.setCode_type("港股"));
            ret.addAll(infos);
        }

        return ret;
    }


    @Override
    public List<MonitorCorpMatchedResult> seachByWindCode(String key, String searchType, int interUserId) {
            // Splits key on commas and returns one converted entry per industry-code row found.
            // The type comes from the row's sector code, and the matched flag is not set.
            List<risk_industrycode> code_baseinfos = codeMapRepository.querySectorsec2(CodeHelper.joinByMysqlString(key.split(",")));
            List<MonitorCorpMatchedResult> ret = new ArrayList<>();
            for (risk_industrycode info : code_baseinfos) {
                MonitorCorpMatchedResult srb = convertSearchResultBean3(info);
                ret.add(srb);
            }
            return ret;
    }

    @Override
    public List<risk_businessinformation> searchNameByName(String key) {
        // Yields a list of zero or one entries, wrapping the single exact-name lookup so that
        // callers get a collection.
        List<risk_businessinformation> retx = new ArrayList<>();
        risk_businessinformation e = codeMapRepository.getBussinessInfoByName(key);
        if (e != null) {
            retx.add(e);
        }
        return retx;
    }

    @Override
    public List<MonitorCorpMatchedResult> getRiskCompanyMatchedInfoByMultiThread(List<String> keys) throws Exception {
        // An empty or null list returns the shared immutable empty list, so callers must not add
        // to it.
        if (CollectionUtils.isEmpty(keys)) {
            return Collections.EMPTY_LIST;
        }
        List<MonitorCorpMatchedResult> results = new ArrayList<>();
        Collection<Callable<Object>> tasks = new ArrayList<>();
        for (String keyword : keys) {
            // One result object per keyword is created and added before any task runs. The output
            // therefore keeps the input order, and duplicate keywords each get their own entry
            // even when a lookup fails.
            MonitorCorpMatchedResult matchedResult = new MonitorCorpMatchedResult();
            matchedResult.setDupicated(false);
            matchedResult.setMatched(false);
            results.add(matchedResult);
            matchedResult.setOriginal(keyword);
            // The anonymous task captures its own result object and keyword and writes only into
            // that object, so the tasks share no result state.
            Callable<Object> task = new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return getMonitorCorpMatchedResult(matchedResult, keyword);
                }
            };
            tasks.add(task);
        }
        // each task fills its own result object in place
        searchExecutor.invokeAll(tasks, 2, TimeUnit.MINUTES);
        // The futures from invokeAll are discarded. A task that throws, or is cancelled at the
        // two-minute limit, leaves its entry as it stood, normally with matched false, and no
        // exception reaches the caller.
        return results;
    }

    /**
     * Fills matchedResult only when the code lookup returns exactly one row; zero rows, or several
     * rows for a comma list, leave it unmatched. A null result object or blank codes are ignored.
     * The type comes from the row's sector code, so an unknown sector gives type 0.
     */
    private void searchAndFillByCode(MonitorCorpMatchedResult matchedResult, String windCodes) throws Exception {
        if (matchedResult == null) {
            return;
        }
        if (StringUtils.isBlank(windCodes)) {
            return;
        }
        List<risk_industrycode> risk_industrycodes = commonService.searchByCodes(windCodes);
        if (!CollectionUtils.isEmpty(risk_industrycodes)) {
            if (risk_industrycodes.size() == 1) {
                risk_industrycode constituent = risk_industrycodes.get(0);
                matchedResult.setMatched(true);
                matchedResult.setCompanyCode(constituent.getCompCode());
                matchedResult.setCompanyName(constituent.getCompName());
                matchedResult.setWindCode(constituent.getWindCode());
                matchedResult.setWindName(constituent.getSecName());
                matchedResult.setType(getSectorType(constituent.getSectorCode()));
            }
        }
    }

    @Override
    public List<MonitorCorpMatchedResult> getRiskCompanyMatchedInfoByMultiThread2(List<ParseExcelFileModel> companyInfos) throws Exception {
        if (CollectionUtils.isEmpty(companyInfos)) {
            return Collections.EMPTY_LIST;
        }
        // Logs the whole input, pretty-printed, once per call before any matching starts.
        logger.info("getRiskCompanyMatchedInfoByMultiThread2: {}", JSON.toJSONString(companyInfos, true));
        List<MonitorCorpMatchedResult> results = new ArrayList<>();
        Collection<Callable<MonitorCorpMatchedResult>> tasks = new ArrayList<>();
        for (ParseExcelFileModel companyInfo : companyInfos) {
            // The search code is used when it is non-blank; otherwise the search name is used. If
            // both are null, the keyword is null, its task fails on it, and the entry stays
            // unmatched with a null original.
            String tmpKeyword = companyInfo.getSearchCode();
            if (StringUtils.isBlank(tmpKeyword)) {
                tmpKeyword = companyInfo.getSearchName();
            }
            // Copied into an effectively final local so that the anonymous task can capture it.
            String keyword = tmpKeyword;
            MonitorCorpMatchedResult matchedResult = new MonitorCorpMatchedResult();
            matchedResult.setDupicated(false);
            matchedResult.setMatched(false);
            results.add(matchedResult);
            matchedResult.setOriginal(keyword);
            // The input's type is preset here. A successful match overwrites it, while a miss on
            // either path keeps it.
            matchedResult.setType(companyInfo.getType());
            // The scheme name is copied only when it is non-blank; otherwise the bean keeps its
            // own default.
            if (!StringUtils.isBlank(companyInfo.getSchemenName())) {
                matchedResult.setSchemeName(companyInfo.getSchemenName());
            }
            Callable<MonitorCorpMatchedResult> task = new Callable<MonitorCorpMatchedResult>() {
                @Override
                public MonitorCorpMatchedResult call() throws Exception {
                    return getMonitorCorpMatchedResult(matchedResult, keyword);
                }
            };
            tasks.add(task);
        }
        // each task fills its own result object in place
        searchExecutor.invokeAll(tasks, 2, TimeUnit.MINUTES);
        // As in the first variant, the results are returned after invokeAll whether or not every
        // task finished within two minutes.
        return results;
    }



    /**
     * Picks the lookup by the keyword's shape. Any dot, or an all-digit string, sends it to code
     * matching; the empty string also matches \\d*. Everything else goes to name matching. For
     * example "123.AB" and "123" take the code path, while "abc" takes the name path. A null
     * keyword throws.
     */
    private MonitorCorpMatchedResult getMonitorCorpMatchedResult(@NotNull MonitorCorpMatchedResult matchedResult, String keyword) throws Exception {
        if (keyword.contains(".") || keyword.matches("\\d*")) {
            // keyword looks like a security code
            searchAndFillByCode(matchedResult, keyword);
        } else {
            // keyword is treated as a company or security name
            risk_businessinformation schemaCompanyInfo = codeMapRepository.getBussinessInfoByName(keyword);
            // An exact business-information hit wins and is marked type 1, carrying only the
            // company code and name, with no security fields.
            if (schemaCompanyInfo != null) {
                matchedResult.setMatched(true);
                matchedResult.setCompanyCode(schemaCompanyInfo.getWind_id());
                matchedResult.setCompanyName(schemaCompanyInfo.getCompany_name());
                matchedResult.setType(1);
            } else {
                // Failing that, the name search may return several rows. Only the first is taken,
                // and it is marked type 2 with its security code and name.
                List<risk_code_baseinfo> nameInfos =  codeMapRepository.searchInfoByName(keyword);
                if (nameInfos.size()>0 ) {
                    risk_code_baseinfo info = nameInfos.get(0);
                    matchedResult.setMatched(true);
                    matchedResult.setCompanyCode(info.getCompany_id());
                    matchedResult.setCompanyName(info.getCompany_name());
                    matchedResult.setWindCode(info.getSeccode());
                    matchedResult.setWindName(info.getSecname());
                    matchedResult.setType(2);
                } else {
                    // On a miss both flags are set to false again, and the type preset by the
                    // caller is left as it is.
                    matchedResult.setDupicated(false);
                    matchedResult.setMatched(false);
                }
            }
        }
        return matchedResult;
    }


    public List<RiskCompanyBean> searchCorpsByCorpInfo(List<String> windCodeOrNameList) {
        return null;
    }


    /**
     * Parses an ES search response into company beans with id, name and stock codes.
     *
     * @param esResultStr
     * @return
     */
    private List<RiskCompanyBean> parseMatchedCorpCodeAndName(String esResultStr) {
        List<RiskCompanyBean> companyBeanList = new ArrayList<>();
        // A null or empty response yields an empty list. Otherwise the hits.hits array is walked,
        // and each hit becomes one bean keyed by its _id.
        if (!StringUtils.isEmpty(esResultStr)) {
            JSONObject rootObject = JSONObject.parseObject(esResultStr);
            JSONObject hitAllObject = rootObject.getJSONObject("hits");
            JSONArray hitsObject = hitAllObject.getJSONArray("hits");
            int hitSize = hitsObject.size();
            for (int i = 0; i < hitSize; i++) {
                JSONObject hitObject = hitsObject.getJSONObject(i);
                String corpId = hitObject.getString("_id");

                JSONObject sourceObject = hitObject.getJSONObject("_source");
                JSONArray corpNameArrayObject = sourceObject.getJSONArray("corp_name");
                // Only the first corp_name entry is used as the company name.
                String corpName = corpNameArrayObject.getString(0);

                JSONArray stockCodes = sourceObject.getJSONArray("stockcode");
                List<String> stockCodeList = new ArrayList<>();
                if (stockCodes != null) {
                    // Each stock code goes through String.valueOf, and empty strings are dropped.
                    // A missing stockcode array gives an empty code list.
                    for (Object stockCode : stockCodes) {
                        String stockCodeASString = String.valueOf(stockCode);
                        if (StringUtils.isNotEmpty(stockCodeASString)) {
                            stockCodeList.add(String.valueOf(stockCode));
                        }
                    }
                }
                RiskCompanyBean riskCompanyBean = new RiskCompanyBean(corpId, corpName);
                riskCompanyBean.setStockCodes(stockCodeList);
                companyBeanList.add(riskCompanyBean);
            }
        }
        return companyBeanList;
    }

    /**
     * Shared pool for both batch matching methods. It stays null until Spring calls
     * afterPropertiesSet after injection, so those methods cannot run before then.
     */
    private ThreadPoolExecutor searchExecutor = null;

    @Override
    public void afterPropertiesSet() throws Exception {
        // With a bounded queue of 20000, ThreadPoolExecutor only grows past the 4 core threads
        // toward 8 once the queue is full. Idle threads above the core count end after one minute.
        int coreSize = 4;
        int maxSize = 8;
        // When both the queue and all 8 threads are full, CallerRunsPolicy runs the task on the
        // submitting thread instead of rejecting it. invokeAll then gets no rejection, but the
        // caller may be blocked for longer.
        searchExecutor = new ThreadPoolExecutor(coreSize, maxSize, 1, TimeUnit.MINUTES,
                new ArrayBlockingQueue(20000),
                new ThreadFactory() {
                    public Thread newThread(Runnable task) {
                        Thread t = new Thread(task);
                        t.setName("search-Thread");
                        return t;
                    }
                }, new ThreadPoolExecutor.CallerRunsPolicy());
    }




    /**
     * Builds a result from a scheme constituent and sets the monitored flag to 1; createRetComp2
     * sets 0.
     */
    SearchResultBean createRet(TB_SchemeConstituents item) {
        SearchResultBean searchResultBean = new SearchResultBean();
        searchResultBean.setCorpName(item.getCompanyName());
        searchResultBean.setWindId(item.getCompanyCode());
        searchResultBean.setIsMonitored(1);
        return searchResultBean;
    }

    @Override
    public SearchResultResponse searchUserSchemeCompany(String userID, String schemeID, String keyWord) {
        SearchResultResponse searchResult = new SearchResultResponse();
        try {
            long start = System.currentTimeMillis();
            // A missing scheme, or any other failure, is caught below and logged, and the response
            // is returned without items set.
            TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeID);
            SchemeConstituentsList schemeConstituents = scheme.getConstituentsList();
            List<SearchResultBean> searchResultBeanList = new ArrayList<>();
            for (TB_SchemeConstituents item : schemeConstituents) {
                // Code matching needs a keyword longer than two characters, so a two-character
                // input such as "12" can only match by name. Any match adds the item once and
                // moves on via continue.
                if (keyWord.length() > 2 && item.getWindCode() != null && item.getWindCode().indexOf(keyWord) > -1) { // match by code
                    searchResultBeanList.add(createRet(item));
                    continue;
                }
                // Security-name checks run first, then the company-name checks. Each tries
                // simplified-Chinese containment with both sides converted, then full pinyin
                // without spaces, then pinyin initials.
                if (!StringUtils.isEmpty(item.getWindName())) {
                    if (getSimpChinese(item.getWindName()).indexOf(getSimpChinese(keyWord)) > -1) { // match by simplified Chinese
                        searchResultBeanList.add(createRet(item));
                        continue;
                    }

                    if (getQuanPin(item.getWindName()).indexOf(keyWord) > -1) { // match by full pinyin
                        searchResultBeanList.add(createRet(item));
                        continue;
                    }
                    if (getShouZiMu(item.getWindName()).indexOf(keyWord) > -1) { // match by pinyin initials
                        searchResultBeanList.add(createRet(item));
                        continue;
                    }
                }
                if (item.getCompanyName() != null) {
                    if (getSimpChinese(item.getCompanyName()).indexOf(getSimpChinese(keyWord)) > -1) { // match by simplified Chinese
                        searchResultBeanList.add(createRet(item));
                        continue;
                    }

                    if (getQuanPin(item.getCompanyName()).indexOf(keyWord) > -1) // match by full pinyin
                    {
                        searchResultBeanList.add(createRet(item));
                        continue;
                    }

                    if (getShouZiMu(item.getCompanyName()).indexOf(keyWord) > -1) // match by pinyin initials
                    {
                        searchResultBeanList.add(createRet(item));
                        continue;
                    }
                }
                // This check is reached only for an item that matched nothing. Once ten results
                // exist, the scan stops at the next item that does not match.
                if (searchResultBeanList.size() >= 10) {
                    break;
                }
            }

            searchResult.setItems(searchResultBeanList);
            long end = System.currentTimeMillis();
            logger.info("searchUserSchemeCompany Time：[{}]ms", end - start);
            return searchResult;
        } catch (Exception e) {
            logger.error("searchUserSchemeCompany Error :", e);
        }
        return searchResult;
    }


    @Override
    public SearchResultResponse searchSectorCompany(String userID, List<String> sectorId, String keyWord) {
        SearchResultResponse searchResult = new SearchResultResponse();
        try {
            long start = System.currentTimeMillis();
            List<SearchResultBean> searchResultBeanList = new ArrayList<>();
            // The candidates are all industry-code rows for the given sectors, as returned by
            // CompanyCodeUtils.
            List<risk_industrycode> map = companyCodeUtils.getWindCodes(sectorId);
            // A numeric keyword, or one containing a dot, is treated as a code and matched only
            // against trade codes; this branch returns early and skips the timing log.
            // StringUtils.isNumeric is false for an empty string, so an empty keyword takes the
            // name branch.
            if (StringUtils.isNumeric(keyWord) || keyWord.indexOf(".") > -1) {
                for (risk_industrycode item : map) {
                    String code = item.getTradeCode();
                    if (code.indexOf(keyWord) > -1) { // match by code
                        searchResultBeanList.add(convertSearchResultBean4(item));
                        continue;
                    }
                    if (searchResultBeanList.size() >= 10) {
                        break;
                    }
                }
                searchResult.setItems(searchResultBeanList);
                return searchResult;
            }
            // Name matching uses the same three tests as scheme search, but only against the
            // company name. An empty keyword is contained in every non-null name, so every row
            // matches and the size check is never reached.
            for (risk_industrycode item : map) {

                String name = item.getCompName();
                if (getSimpChinese(name).indexOf(getSimpChinese(keyWord)) > -1) { // match by simplified Chinese
                    searchResultBeanList.add(convertSearchResultBean4(item));
                    continue;
                }

                if (getQuanPin(name).indexOf(keyWord) > -1) // match by full pinyin
                {
                    searchResultBeanList.add(convertSearchResultBean4(item));
                    continue;
                }

                if (getShouZiMu(name).indexOf(keyWord) > -1) // match by pinyin initials
                {
                    searchResultBeanList.add(convertSearchResultBean4(item));
                    continue;
                }
                if (searchResultBeanList.size() >= 10) {
                    break;
                }
            }
            searchResult.setItems(searchResultBeanList);
            long end = System.currentTimeMillis();
            logger.info("searchSectorCompany Time：[{}]ms", end - start);
            return searchResult;
        } catch (Exception e) {
            // Failures, for example a null keyword, are logged, and the response is returned
            // without items set.
            logger.error("searchSectorCompany Error :", e);
        }
        return searchResult;
    }

    /**
     * Counterpart to createRet for base-info rows; it sets the monitored flag to 0.
     */
    SearchResultBean createRetComp2(risk_code_baseinfo item) {
        SearchResultBean searchResultBean = new SearchResultBean();
        searchResultBean.setCorpName(item.getCompany_name());
        searchResultBean.setWindId(item.getCompany_id());
        searchResultBean.setIsMonitored(0);
        return searchResultBean;
    }


    /**
     * Maps a base-info row to a match. The type is 3 when its code type is the bond literal
     * stamped by getRisk_code_baseinfos, and 2 otherwise, including rows with no code type.
     */
    private MonitorCorpMatchedResult convertSearchResultBean2(risk_code_baseinfo info) {
        MonitorCorpMatchedResult srb = new MonitorCorpMatchedResult();
        srb.setCompanyCode(info.getCompany_id());
        srb.setCompanyName(info.getCompany_name());
        srb.setWindCode(info.getWindCode());
        srb.setWindName(info.getSecname());
        if ("债券".equals(info.getCode_type())) {
            srb.setType(3);
        } else {
            srb.setType(2);
        }
        return srb;
    }

    /**
     * Copies the company and security fields from an industry-code row and derives the type from
     * its sector code. The matched and duplicated flags are left unset.
     */
    private MonitorCorpMatchedResult convertSearchResultBean3(risk_industrycode info) {
        MonitorCorpMatchedResult srb = new MonitorCorpMatchedResult();
        srb.setCompanyCode(info.getCompCode());
        srb.setCompanyName(info.getCompName());
        srb.setWindCode(info.getWindCode());
        srb.setWindName(info.getSecName());
        srb.setType(getSectorType(info.getSectorCode()));
        return srb;
    }

    /**
     * Same mapping as convertSearchResultBean3, but into the search-result bean used by sector
     * search; the monitored flag is not set.
     */
    private SearchResultBean convertSearchResultBean4(risk_industrycode info) {
        SearchResultBean srb = new SearchResultBean();
        srb.setWindId(info.getCompCode());
        srb.setCorpName(info.getCompName());
        srb.setWindCode(info.getWindCode());
        srb.setWindName(info.getSecName());
        srb.setType(getSectorType(info.getSectorCode()));
        return srb;
    }

    /**
     * Maps a sector id to a type label using the same id groups as getSectorType. The four ids
     * that getSectorType puts in type 2 are split here across three labels. Unknown ids give an
     * empty string, and a null id throws from the string switch.
     */
    public static String getSectorTypeName(String secotrId) {
        switch (secotrId) {
            case "1000034376000000":
            case "1000039105000000":
            case "1000034378000000":
            case "1000034380000000":
            case "1000034415000000":
            case "1000034392000000":
            case "1000034377000000":
                return "企业";
            case "1000007748000000":
            case "a001010c00000000":
                return "股票";
            case "1000022276000000":
                return "美股";
            case "a002010100000000":
                return "港股";
            case "1000011552000000":
            case "1000002942000000":
            case "1000031874000000":
                return "债券";
            case "1000027990000000":
            case "1000027993000000":
            case "1000027991000000":
            case "1000027992000000":
            case "1000027994000000":
                return "基金";
            default:
                return "";

        }
    }

    /**
     * Returns 1 to 4 for known sector ids, and 0 with an error log for any other id. A null id
     * throws NullPointerException from the string switch. searchAndFillByCode and every converter
     * that takes an industry-code row rely on this mapping.
     */
    public static int getSectorType(String  secotrId) {
        switch (secotrId) {
            case "1000034376000000":
            case "1000039105000000":
            case "1000034378000000":
            case "1000034380000000":
            case "1000034415000000":
            case "1000034392000000":
            case "1000034377000000":
                return 1;
            case "1000007748000000":
            case "a002010100000000":
            case "a001010c00000000":
            case "1000022276000000":
                return 2;
            case "1000011552000000":
            case "1000002942000000":
            case "1000031874000000":
                return 3;
            case "1000027990000000":
            case "1000027993000000":
            case "1000027991000000":
            case "1000027992000000":
            case "1000027994000000":
                return 4;
            default:
                logger.error("unknow sectorId {}",secotrId);
                return 0;

        }
    }
    private String getQuanPin(String companyName) {
        // Spaces are removed so that a keyword typed without spaces can still match by
        // containment.
        String convert = PinyinUtil.getPinyin(companyName).replaceAll(" ", "");// full pinyin without spaces
        return convert;
    }

    private String getShouZiMu(String companyName) {
        // Joins the first pinyin letter of each character with no separator.
        String convert = PinyinUtil.getFirstLetter(companyName, "");// pinyin initials
        return convert;
    }

    private String getSimpChinese(String companyName) {
        // Applied to both the candidate and the keyword, so traditional and simplified forms of
        // the same text compare equal.
        String convert = ChineseHelper.convertToSimplifiedChinese(companyName);// traditional to simplified Chinese
        return convert;
    }


    /**
     * Takes at most five code matches from seachByWindCode. If that lookup found fewer than five,
     * it then appends every name-search hit with no cap, so the total can exceed five. Errors are
     * logged, and whatever was already added stays.
     */
    private void searchSecurities(List<SearchResultBean> resultBeans, String key, int internalUserId) {
        try {
            List<MonitorCorpMatchedResult> ret = seachByWindCode(key, "", internalUserId);
            if (ret != null && ret.size() > 0) {
                int i = 0;
                for (MonitorCorpMatchedResult mmr : ret) {
                    if (i >= 5) {
                        break;
                    }
                    SearchResultBean srb = new SearchResultBean();
                    srb.setWindId(mmr.getCompanyCode());
                    srb.setCorpName(mmr.getCompanyName());
                    srb.setWindCode(mmr.getWindCode());
                    srb.setWindName(mmr.getWindName());
                    srb.setType(mmr.getType());
                    resultBeans.add(srb);
                    i ++;
                }
            }
            if(ret.size() < 5) {
               List<risk_code_baseinfo> infos =   codeMapRepository.searchInfoByName(key);
               for(risk_code_baseinfo info: infos )
               resultBeans.add(convertSearchResultBean(info));
            }
        } catch (Exception e) {
            logger.error("searchSecurities error:{}", e);
        }
    }

    /**
     * Adds at most one enterprise result of type 1 from the exact-name lookup; a miss adds
     * nothing.
     */
    private void searchEnterprise(List<SearchResultBean> resultBeans, String key, int internalUserId) {
        try {
            risk_businessinformation  info = codeMapRepository.getBussinessInfoByName(key);
            if (info == null) {
                return;
            }
            SearchResultBean srb = new SearchResultBean();
            srb.setWindId(info.getWind_id());
            srb.setCorpName(info.getCompany_name());
            srb.setType(1);
            resultBeans.add(srb);

        } catch (Exception e) {
            logger.error("searchEnterprise error:{}", e);
        }
    }

    /**
     * Maps a name-search row to a security result, always of type 2.
     */
    @NotNull
    private SearchResultBean convertSearchResultBean(risk_code_baseinfo info) {
        SearchResultBean srb = new SearchResultBean();
        srb.setWindId(info.getCompany_id());
        srb.setCorpName(info.getCompany_name());
        srb.setWindCode(info.getWindCode());
        srb.setWindName(info.getSecname());
        srb.setType(2);
        return srb;
    }

    /**
     * Runs the security and enterprise searches in parallel on a new three-thread pool and waits
     * at most five seconds. The list is synchronized because both tasks add to it concurrently, so
     * its order depends on which task finishes first. Tasks that time out are cancelled, but
     * entries they already added stay.
     */
    @Override
    public List<SearchResultBean> searchComposite(String key, int internalUserId) {
        // filled concurrently by the search tasks below
        List<SearchResultBean> resultBeans = Collections.synchronizedList(new ArrayList<>());
        ExecutorService executorService = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        List<Callable<Object>> tasks = new LinkedList<Callable<Object>>();
        try {
            tasks.add((Callable<Object>) () -> {
                searchSecurities(resultBeans, key, internalUserId);
                return null;
            });
            tasks.add((Callable<Object>) () -> {
                searchEnterprise(resultBeans, key, internalUserId);
                return null;
            });

            executorService.invokeAll(tasks, 5, TimeUnit.SECONDS);
        } catch (Exception e) {
            // If the wait is interrupted, whatever was collected so far is returned.
            return resultBeans;
        } finally {
            // Shutting down in finally releases this per-call pool's threads whether invokeAll
            // returned or threw.
            executorService.shutdown();
        }
        return resultBeans;
    }
    @Override
    public List<String> getSectorWindIds(String sectorId) {
        // Returns the wind ids that the repository lists for one sector, with no conversion.
        return codeMapRepository.getWindIdsBySector(sectorId);
    }
}
