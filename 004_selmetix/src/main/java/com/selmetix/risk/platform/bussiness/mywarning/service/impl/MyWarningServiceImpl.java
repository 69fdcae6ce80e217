/*
 * Computes "my warning" statistics and overview data for a content scheme. It loads the scheme's
 * modules and hands each module to the ContentSchemeHandler bean registered as "<module>_content".
 * getSchemeStatic runs one count task per module on a short-lived thread pool, collects each
 * module's per-company id lists in a concurrent map, and formatStatic reshapes them into
 * per-company totals or into per-module distinct counts grouped by parent module. getOverviewData
 * calls one module's handler twice: once for the requested page of details and once with the page
 * widened to overviewSize to compute a distinct-id total. Both methods start from
 * getContentSchemes and buildDataMap, whose map is the shared input every handler reads.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.impl;

import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;
import com.selmetix.risk.platform.bussiness.email.service.ContentSchemeService;
import com.selmetix.risk.platform.bussiness.mywarning.model.OverviewRequest;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.bussiness.mywarning.service.MyWarningService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.common.constant.SchemeStaticType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class MyWarningServiceImpl implements MyWarningService {

    private static final Logger log = LoggerFactory.getLogger(MyWarningServiceImpl.class);

    @Autowired
    private ContentSchemeService contentSchemeService;

    /**
     * Spring fills this with every ContentSchemeHandler bean keyed by bean name, so a module is
     * served only if a bean named "<module>_content" exists.
     */
    @Autowired
    private Map<String, ContentSchemeHandler> contentSchemeHandler;

    /**
     * Page size used when the request carries no valid paging, and for the count query in
     * getOverviewData; defaults to 5000.
     */
    @Value("${wind.risk.platform.mywarning.overviewsize:5000}")
    private int overviewSize;

    @Autowired
    private TeamSchemeDao teamSchemeRepo;

    @Override
    public Object getSchemeStatic(OverviewRequest request, String userId, String wfcId) {

        log.info("getSchemeStatic start and request: " + request);
        log.info("userId [{}] and wfcId [{}]: ", userId, wfcId);


        // 父子线程中获取主线程request
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Marking the attributes inheritable lets threads created after this call, such as the
        // pool threads started below, see the caller's request context.
        RequestContextHolder.setRequestAttributes(requestAttributes, true);

        String contentId = request.getContentId();

        // 0 返回总数  1 返回个股值
        String type = request.getType();

        // A new pool per call, shut down in the finally block; with an unbounded queue, work
        // beyond the five core threads waits in the queue rather than starting extra threads.
        ExecutorService executorService = new ThreadPoolExecutor(5, 10,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());

        // The contentId is used as the scheme id for the lookup; only the first matching scheme is
        // used, and null is returned when none match.
        List<ContentScheme> contentSchemes = getContentSchemes(contentId);

        if (CollectionUtils.isEmpty(contentSchemes)) {
            return null;
        }
        Map<String, Object> dataMap = buildDataMap(contentSchemes.get(0), request, userId, wfcId);
        log.debug("getSchemeStatic dataMap: " + dataMap);
        // Module names are the keys of the scheme's modules map; the same map stays inside dataMap
        // for the handlers.
        Map<String, JSONObject> modulesMap = (Map<String, JSONObject>) dataMap.get("modules");
        List<Callable<Object>> tasks = new LinkedList<>();
        Map<String, Map> modulesRet = new ConcurrentHashMap<>();
        try {
            log.info("getSchemeStatic modulesMap.keySet: " + modulesMap.keySet());
            for (String modules : modulesMap.keySet()) {
                // Modules without a matching handler bean are skipped and are absent from the
                // result.
                if (!contentSchemeHandler.containsKey(String.format("%s_content", modules))) {
                    continue;
                }
                // Each task catches its own exceptions, so a failing module is only logged and
                // omitted while the others still report; empty results are not stored either.
                tasks.add((Callable<Object>) () -> {
                    try {
                        long start = System.currentTimeMillis();
                        Map<String, JSONObject> ret = contentSchemeHandler.get(String.format("%s_content", modules)).getCountOfMyWarning(
                                modules, dataMap);
                        long end = System.currentTimeMillis() - start;
                        log.info("getCountOfMyWarning finished[{}] Cost:[{}]...", modules, end);
                        if (!ObjectUtils.isEmpty(ret)) {
                            modulesRet.put(modules, ret);
                        }
                    } catch (Exception e1) {
                        log.error("Exception: ", e1);
                        log.error("getCountOfMyWarning error: " +  modules);
                        log.error("getCountOfMyWarning error and dataMap: " + dataMap);
                    }
                    return null;
                });
            }

            // invokeAll waits at most five seconds for all tasks together and cancels any still
            // running, so slow modules contribute nothing unless they finish anyway.
            executorService.invokeAll(tasks, 5, TimeUnit.SECONDS);

        } catch (Exception e) {
            log.error("error:", e);
        } finally {

            // 关闭线程池，不需要过多占用资源
            executorService.shutdown();

        }

        // Company names come from the team scheme named in the request; entries with an empty code
        // or name are skipped, and a repeated code keeps the last name.
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeId);
        List<TB_SchemeConstituents> constituentsList = scheme.getConstituentsList();
        Map<String, String> companyNameMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(constituentsList)) {
            for (TB_SchemeConstituents constituents: constituentsList) {
                String companyCode = constituents.getCompanyCode();
                String companyName = constituents.getCompanyName();
                if (!StringUtils.isEmpty(companyCode) && !StringUtils.isEmpty(companyName)) {
                    companyNameMap.put(companyCode, companyName);
                }
            }
        }
        // The shape of the returned object depends on type; see formatStatic.
        Object res = formatStatic(modulesRet, type, userId, companyNameMap);
        log.info("getSchemeStatic end.");
        return res;

    }

    /**
     * Sorts in place in descending order of the integer stored under sortKey, e.g. counts 3, 7, 5
     * become 7, 5, 3; if a value is missing or unreadable, the exception is logged and compare
     * returns -1.
     */
    private void sortList(List<JSONObject> allData, String sortKey) {

        Collections.sort(allData, new Comparator<JSONObject>() {
            public int compare(JSONObject info1, JSONObject info2) {
                try {
                    Integer o1 = info1.getInteger(sortKey);
                    Integer o2 = info2.getInteger(sortKey);
                    // 如果 info2 更大
                    if (o2.compareTo(o1) > 0) {
                        return 1;
                        // 如果 info2 等于 info1 返回0，否则 返回-1
                    } else if (o2.compareTo(o1) != 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    log.info("error:", e);
                }
                return -1;
            }
        });
    }

    /**
     * Sorts in place in ascending order of the moduleSort that SchemeStaticType gives for each
     * item's module, e.g. sorts 3 and 1 give the sort-1 module first; a lookup failure is logged
     * and compare returns -1.
     */
    private void moduleSortList(List<JSONObject> allData) {

        // 依据模块sort排序
        Collections.sort(allData, new Comparator<JSONObject>() {
            public int compare(JSONObject info1, JSONObject info2) {
                try {
                    String module1 = info1.getString("module");
                    Map pModuleInfo1 = SchemeStaticType.getModuleInfo(module1);
                    String module2 = info2.getString("module");
                    Map pModuleInfo2 = SchemeStaticType.getModuleInfo(module2);

                    Integer o1 = Integer.valueOf(String.valueOf(pModuleInfo1.get("moduleSort")));
                    Integer o2 = Integer.valueOf(String.valueOf(pModuleInfo2.get("moduleSort")));
                    // 如果 info1 更大
                    if (o1.compareTo(o2) > 0) {
                        return 1;
                        // 如果 info1 等于 info2 返回0，否则 返回-1
                    } else if (o1.compareTo(o2) != 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    log.info("error:", e);
                }
                return -1;
            }
        });
    }

    /**
     * For type "0", returns a map from parent module code to that parent's module counts; for any
     * other type, including null, returns a list of per-company counts. An empty list comes back
     * when there is nothing to group or an exception occurs.
     */
    private Object formatStatic(Map<String, Map> modulesRet, String type, String userId, Map<String, String> companyNameMap) {
        List<JSONObject> result = new ArrayList<>();
        try {
            if (!"0".equals(type)) {
                // Company counts add up the ids array sizes across modules, e.g. company A with 2
                // ids in module X and 3 in Y gets count 5 and module {X, Y}.
                Map<String, Integer> companyCount = new HashMap<>();
                Map<String, Set<String>> companyModules = new HashMap<>();
                for (String key : modulesRet.keySet()) {
                    Map<String, JSONObject> ret = modulesRet.get(key);
                    for (String companyCode : ret.keySet()) {
                        JSONObject jsonObject = ret.get(companyCode);
                        JSONArray jsonArray = (JSONArray) jsonObject.get("ids");
                        if (companyCount.containsKey(companyCode)) {
                            int count = companyCount.get(companyCode);
                            companyCount.put(companyCode, count + jsonArray.size());
                        } else {
                            companyCount.put(companyCode, jsonArray.size());
                        }
                        companyModules.computeIfAbsent(companyCode, k -> new HashSet<>()).add(key);
                    }
                }
                for (String key : companyCount.keySet()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("companyCode", key);
                    // companyName is set only when the name map has entries; a code missing from a
                    // non-empty map gets a null name.
                    if (!MapUtil.isEmpty(companyNameMap)) {
                        jsonObject.put("companyName", companyNameMap.get(key));
                    }
                    jsonObject.put("count", companyCount.get(key));
                    jsonObject.put("module", companyModules.get(key));
                    result.add(jsonObject);
                }
                if (!CollectionUtils.isEmpty(result)) {
                    sortList(result, "count");
                }
                return result;
            } else {
                // Module counts are distinct ids across all companies, e.g. A [a, b] and B [b, c]
                // in one module give count 3.
                List<JSONObject> resultTmpList = new ArrayList<>();
                for (String key : modulesRet.keySet()) {
                    Map<String, JSONObject> ret = modulesRet.get(key);
                    // A module whose result map is empty is reported with count 0.
                    if (ret.size() < 1) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("module", key);
                        jsonObject.put("count", 0);
                        resultTmpList.add(jsonObject);
                        continue;
                    }

                    Iterator<JSONObject> retValue = ret.values().iterator();

                    Set<String> idsSet = new HashSet<>();

                    while (retValue.hasNext()) {
                        JSONObject jsonObject = retValue.next();
                        JSONArray jsonArray = (JSONArray) jsonObject.get("ids");
                        idsSet.addAll(jsonArray.toJavaList(String.class));
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("module", key);
                    jsonObject.put("count", idsSet.size());
                    resultTmpList.add(jsonObject);
                }

                if (CollectionUtils.isEmpty(resultTmpList)) {
                    return result;
                }

                // 父模块分类
                Map<String, List<JSONObject>> pModuleResMap = new HashMap<>();

                for (JSONObject resultTmp : resultTmpList) {
                    String module = (String) resultTmp.get("module");
                    // Modules that SchemeStaticType has no info for are left out of the grouped
                    // result.
                    Map pModuleInfo = SchemeStaticType.getModuleInfo(module);

                    if (MapUtil.isEmpty(pModuleInfo)) {
                        continue;
                    }

                    pModuleResMap.computeIfAbsent((String) pModuleInfo.get("pModuleCode"),
                            k -> new ArrayList<>()).add(resultTmp);
                }

                // 子模块依据sort排序
                for (String pModule : pModuleResMap.keySet()) {
                    List<JSONObject> resList = pModuleResMap.get(pModule);
                    if (!CollectionUtils.isEmpty(resList)) {
                        moduleSortList(resList);
                    }
                }
                // Each parent's list is already sorted by moduleSort; the keys of the outer map
                // are in no particular order.
                return pModuleResMap;
            }
        } catch (Exception e) {
            log.error("Exception: ", e);
        }

        // Reached after an exception, returning whatever the list held at that point (empty for
        // the type "0" path).
        return result;
    }

    /**
     * The handler is found from the request's module name; the first call returns the page of
     * detail items, and the second call only feeds the total.
     */
    @Override
    public Object getOverviewData(OverviewRequest request, String userId, String wfcId) {


        log.info("getOverviewData start and request: " + request);
        log.info("userId [{}] and wfcId [{}]: ", userId, wfcId);
        String contentId = request.getContentId();

        List<ContentScheme> contentSchemes = getContentSchemes(contentId);

        if (CollectionUtils.isEmpty(contentSchemes)) {
            return null;
        }
        String modules = request.getModuleName();
        Map<String, Object> dataMap = buildDataMap(contentSchemes.get(0), request, userId, wfcId);
        log.debug("getOverviewData dataMap: " + dataMap);

        // 获取详细信息
        List<JSONObject> contentRet = contentSchemeHandler.get(String.format("%s_content", modules)).getDataOfMyWarning(
                modules, dataMap);

        // 获取最大count数
        dataMap.put("pageSize", overviewSize);
        // Resetting to page 1 with overviewSize makes the count query cover up to overviewSize
        // records instead of only the requested page.
        dataMap.put("pageNo", 1);


        Map<String, JSONObject> modulesRet = contentSchemeHandler.get(String.format("%s_content", modules)).getCountOfMyWarning(
                modules, dataMap);

        Set<String> idsSet = new HashSet<>();
        if (!MapUtil.isEmpty(modulesRet)) {
            // With a company code, only that company's ids count toward the total; without one,
            // ids from all companies are merged, so an id seen for two companies counts once.
            if (!ObjectUtils.isEmpty(request.getCompanyCode())) {
                JSONObject jsonObject = modulesRet.get(request.getCompanyCode());
                if (jsonObject != null) {
                    JSONArray jsonArray = (JSONArray) jsonObject.get("ids");
                    idsSet.addAll(jsonArray.toJavaList(String.class));
                }
            } else {
                for (String key : modulesRet.keySet()) {
                    JSONObject jsonObject = modulesRet.get(key);
                    JSONArray jsonArray = (JSONArray) jsonObject.get("ids");
                    idsSet.addAll(jsonArray.toJavaList(String.class));
                }
            }
        }
        Map<String, Object> response = new LinkedHashMap<>();
        // total is the number of distinct ids, not the size of items; a null detail result becomes
        // an empty list.
        response.put("total", idsSet.size());
        response.put("items", contentRet == null ? Lists.newArrayList() : contentRet);
        log.info("getOverviewData end.");
        return response;

    }

    /**
     * Wraps the single id in a one-element list for the scheme query.
     */
    private List<ContentScheme> getContentSchemes(String schemeId) {
        ContentSchemeQueryReq schemeQueryReq = ContentSchemeQueryReq.builder().schemeIds(Lists.newArrayList(schemeId)).build();
        return contentSchemeService.queryScheme(schemeQueryReq);
    }

    /**
     * Builds the shared handler input. companyCode is added only when non-empty, and paging is
     * taken from the request only when both pageNo and pageSize are positive, e.g. pageNo 0 with
     * pageSize 20 becomes page 1 with size overviewSize.
     */
    private Map<String, Object> buildDataMap(ContentScheme contentScheme, OverviewRequest request, String userId,
                                             String wfcId) {
        Map<String, Object> dataMap = new HashMap<>();
        String schemeId = request.getSchemeId();
        if (!StringUtils.isEmpty(request.getCompanyCode())) {
            String companyCode = request.getCompanyCode();
            dataMap.put("companyCode", companyCode);
        }
        dataMap.put("schemeId", schemeId);
        dataMap.put("userId", userId);
        dataMap.put("wfcId", wfcId);
        dataMap.put("modules", contentScheme.getModules());
        dataMap.put("contentId", request.getContentId());

        if (request.getPageNo() > 0 && request.getPageSize() > 0) {
            dataMap.put("pageSize", request.getPageSize());
            dataMap.put("pageNo", request.getPageNo());
        } else {
            dataMap.put("pageSize", overviewSize);
            dataMap.put("pageNo", 1);
        }
        return dataMap;
    }
}
