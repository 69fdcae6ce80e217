/*
 * Reshapes legal-risk and news data into response JSON and fills default tag filters into query
 * parameters. filterLegalRiskWrapper converts a LegalRiskWrapper into a fastjson JSONObject and
 * passes it to filterJSONObject. There the branch for the given Type rewrites the legalRiskEvents
 * array in place (date formatting, field removal and renaming) and sets total. The recursive key
 * whitelist that filterMap holds for that Type is then applied. The whitelists useKeys, keyMap and
 * filterMap are static sets built once at class load and shared by every call; addNewsTagFilter
 * and addEventsTagFilter mutate the request they receive, choosing default tag lists when the
 * caller gives none, and the events variant also resolves an internal user id through the
 * inherited controller.
 */
package com.selmetix.risk.platform.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.News5CodeUtil;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description Legal Risk Filter
 */

@Component
public class DataFilterUtils extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(DataFilterUtils.class);

    /**
     * Recursive key whitelists applied by filterLegalRiskWrapper after the per-type rewrite. Only
     * RISKNEWS has an entry, so for every other Type the lookup yields null and removeInvalidKeys
     * leaves the object untouched. The map is public, static and mutable, so an entry added
     * elsewhere changes filtering for all later calls of that type.
     */
    public static Map<Type, Set<String>> filterMap = new HashMap<>();

    /**
     * Field names kept in a judgment's content object by the one-argument removeFields. JUDGMENTS
     * relies on case_type, case_type_detail, judge_time and publish_time being listed here because
     * it reads them after this whitelist has been applied.
     */
    private static HashSet<String> useKeys = new HashSet<>();

    /**
     * Per-item whitelists keyed by an enum constant's name string rather than by Type itself; the
     * key is produced with toString() both when stored and when read.
     */
    private static Map<String, Set<String>> keyMap = new HashMap<>();

    @Autowired
    CodeMapRepository tbObject0088Repository;

    @Autowired
    AuthService authService;

    static {
        // Filled once at class load; within this class the set is only added to here.
        useKeys.add("judge_time");
        useKeys.add("publish_time");
        useKeys.add("caseAmount");
        useKeys.add("judge_result");
        useKeys.add("defendant");
        useKeys.add("prosecutor");
        useKeys.add("case_type_detail");
        useKeys.add("case_no");
        useKeys.add("case_title");
        useKeys.add("judge_program_name");
        useKeys.add("case_type");
        useKeys.add("judge_content");
        useKeys.add("doc_type_name");
        useKeys.add("case_type_name");

        // Nine fields each news item keeps after filterJSONObject's RISKNEWS loop; every other
        // item-level key, including emotion and tagCode, is dropped before the response-level
        // whitelist from filterMap runs.
        Set<String> tmp = new HashSet<>();
        tmp.add("date");
        tmp.add("docId");
        tmp.add("siteName");
        tmp.add("mediaId");
        tmp.add("title");
        tmp.add("score");
        tmp.add("mediaRelatedInfo");
        tmp.add("url");
        tmp.add("sourceName");
        keyMap.put(Type.RISKNEWS.toString(), tmp);

    }


    /**
     * Selects both the rewrite branch in filterJSONObject and the whitelist in filterMap.
     * SENTIMENTSCORE, the one constant without a case of its own, reaches the default branch,
     * where only mediaIds and aggregateList are removed and legalRiskEvents passes through
     * unchanged.
     */
    public static enum Type {
        RISKNEWS,
        RISKEVENTS,
        EXECUTEDPERSON,
        RESTRICTHIGHCONSUME,
        DISCREDIT,
        JUDGMENTS,
        COURTANNOUNCEMENT,
        COURTSESSION,
        SHARELOCKUPANNOUNCE,
        FILINGINFO,
        FINALCASE,
        BANKRUPTCYREORG,
        SHARELOCKUP,
        event_penaltyforviolate_new,
        SENTIMENTSCORE
    }

    static {
        // Because removeInvalidKeys applies this set at every nesting depth, it has to name
        // top-level keys (total, riskNews), item keys and keys inside nested objects such as
        // mediaRelatedInfo and its lists (name, percent, companyCode). The repeated
        // companyPenetrateList entry collapses into one in the HashSet.
        String[] newsFilterKeys = {"total", "riskNews","date", "docId", "siteName", "mediaId", "title", "score", "mediaRelatedInfo", "emotion", "tagCode", "level", "companyCodes",
                "tagName", "companyNames", "companyPenetrateList", "sourceName", "url", "companyPenetrateList", "newsTagId", "newsTag", "influence", "pathsString", "penetrateType",
                "inflCompanyName", "inflCompanyCode", "paths", "name", "windId", "percent", "companyCode", "companyName"};
        filterMap.put(Type.RISKNEWS, new HashSet<>(Arrays.asList(newsFilterKeys)));
    }

    /**
     * Keeps only useKeys entries and mutates content in place through the entry-set iterator,
     * since removing through the iterator avoids a ConcurrentModificationException. The same
     * instance is returned, and null comes back as null.
     */
    private static JSONObject removeFields(JSONObject content) {
        if (content != null) {
            Iterator<Map.Entry<String, Object>> it = content.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                if (!useKeys.contains(entry.getKey())) it.remove();
            }
        }
        return content;
    }

    /**
     * Same in-place whitelist with a caller-supplied set. A null set or null content leaves the
     * object as it is, so a keyMap key that is not present means no filtering rather than an
     * emptied object.
     */
    private static JSONObject removeFields(JSONObject content, Set<String> stringSet) {
        if (content != null && stringSet != null) {
            Iterator<Map.Entry<String, Object>> it = content.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                if (!stringSet.contains(entry.getKey())) {
                    it.remove();
                }
            }
        }
        return content;
    }

    /**
     * 舆情标签添加默认标签
     */
    public static NewsQueryRequest addNewsTagFilter(@NotNull NewsQueryRequest newsQueryRequest) {
        // Explicit tag codes win over filterType: when tagCode is non-empty this branch runs and
        // leaves it alone. When filterType is blank and tagCode is empty, the bad-news list is
        // filled in. Example: filterType "2" with tagCode ["x"] keeps ["x"], while filterType ""
        // with no tags gets the bad-news list.
        if (StringUtils.isBlank(newsQueryRequest.getFilterType()) || (newsQueryRequest.getTagCode() != null && newsQueryRequest.getTagCode().length != 0)) {
            if (newsQueryRequest.getTagCode() == null || newsQueryRequest.getTagCode().length == 0) {//数组参数，缺少时使用默认值
                newsQueryRequest.setTagCode(News5CodeUtil.getBadNewsTagIdList().toArray(new String[0]));//默认值
            }
        } else {
            // Reached only with a non-blank filterType and no tag codes, so every sub-branch
            // except 3154 sets tagCode; with 3154 tagCode stays null or empty.
            String filterType = newsQueryRequest.getFilterType();
            if ("1".equals(filterType)) {
                // The bad-news list is copied into a new ArrayList before appending, so addAll
                // grows only this local copy; the result is bad-news tags followed by normal tags.
                List<String> tagCodes = new ArrayList<>(News5CodeUtil.getBadNewsTagIdList());
                tagCodes.addAll(News5CodeUtil.getNormalNewsTagIdList());//检索范围新增正常新闻
                newsQueryRequest.setTagCode(tagCodes.toArray(new String[0]));
            } else if ("2".equals(filterType)) {
                newsQueryRequest.setTagCode(News5CodeUtil.getNormalNewsTagIdList().toArray(new String[0]));
            } else if ("3154".equals(filterType)) {
                //传参3154时不设置标签
            } else {
                // Any other filterType value, for example "7", falls back to the same bad-news
                // default as a blank filterType.
                newsQueryRequest.setTagCode(News5CodeUtil.getBadNewsTagIdList().toArray(new String[0]));//默认值
            }
        }
        return newsQueryRequest;
    }


    /**
     * 对于整个LegalRiskWrapper对象内的每一个JSONArray按照type进行筛选
     * @param type 筛选类型
     * @throws Exception
     */
    public static JSONObject filterLegalRiskWrapper(@NotNull Type type, @NotNull LegalRiskWrapper legalRiskWrapper) throws Exception{
        // fastjson converts the wrapper bean to a JSON tree; the cast requires the wrapper to
        // serialize as an object rather than an array or a plain value.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(legalRiskWrapper);

        jsonObject = filterJSONObject(type, jsonObject);
        // Runs after the rewrite so the whitelist sees the final keys such as riskNews and total;
        // for types without a filterMap entry the null set makes this a no-op.
        removeInvalidKeys(filterMap.get(type), jsonObject);
        return jsonObject;
    }

    //keySet为空时不做筛选，否则只保留keySet中的字段
    public static void removeInvalidKeys(Set<String> keySet, Object object) {
        // Only null disables filtering: an empty but non-null set removes every key of each map
        // reached.
        if (keySet == null) return;
        // Lists are walked element by element at the same depth, so the set applies to each item
        // of riskNews just as to the top level. Values that are neither List nor Map (strings,
        // numbers, null) are left as they are.
        if (object instanceof List) {
            for (Object obj : (List<?>) object) {
                removeInvalidKeys(keySet, obj);
            }
        } else if (object instanceof Map) {
            // Removal goes through the key-set iterator so the backing map shrinks without a
            // ConcurrentModificationException; the unchecked cast treats keys as strings, as
            // fastjson objects use.
            Iterator<String> keys = ((Map<String, Object>) object).keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();

                // Only kept keys are descended into, so a nested key survives only if every key on
                // its path is listed. Example with set {total, riskNews, date}: {total:2,
                // riskNews:[{date:"d", url:"u"}], extra:1} becomes {total:2,
                // riskNews:[{date:"d"}]}.
                if (keySet.contains(key)) {
                    removeInvalidKeys(keySet, ((Map<String, Object>) object).get(key));
                } else {
                    keys.remove();
                }
            }
        }
    }



    public static JSONObject filterJSONObject(@NotNull Type type, @NotNull JSONObject jsonObject) throws Exception {
        // Every call mutates the passed object and the records inside legalRiskEvents in place,
        // and returns that same instance. These two keys are dropped for all types, the default
        // branch included.
        jsonObject.remove("mediaIds");
        jsonObject.remove("aggregateList");
        // Read once before the switch. Each non-empty case replaces it with a rewritten list and
        // sets total to this input size, not to the size of the rewritten list.
        JSONArray jsonArray = jsonObject.getJSONArray("legalRiskEvents");


        switch (type) {
            case RISKNEWS:
                // Empty or missing input still produces the riskNews and total shape the whitelist
                // expects; the early return leaves only this method, so filterLegalRiskWrapper
                // still applies removeInvalidKeys afterwards.
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.remove("legalRiskEvents");
                    jsonObject.put("total", Integer.valueOf(0));
                    jsonObject.put("riskNews", new ArrayList<>());
                    log.info("RISKNEWS empty data received , return empty JSON");
                    return jsonObject;
                }
                List<JSONObject> res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    // The date is converted with DateTimeUtilitis.newsTimeConvert and written back
                    // under the same key, which the item whitelist keeps.
                    String date = json.getString("date");
                    date = DateTimeUtilitis.newsTimeConvert(date);
                    json.put("date", date);

                    // 删除字段
                    json.remove("association");
                    json.remove("author");
                    json.remove("companyList");
                    json.remove("keywordsMapping");
                    json.remove("mediaIdBase64");
                    json.remove("repeated");
                    json.remove("status");
                    json.remove("strCompanyTagGroup");
                    json.remove("updateTime");
                    json.remove("releaseTime");
                    json.remove("downloadTime");

                    // mediaRelatedInfo is trimmed in place and the same object is stored back; its
                    // remaining nested keys are later filtered again by the RISKNEWS set in
                    // filterMap.
                    JSONObject media = (JSONObject)json.get("mediaRelatedInfo");
                    media.remove("windNameWindCode");
                    media.remove("listOfListStockMapping");
                    media.remove("fundCodes");
                    media.remove("fundNames");
                    json.put("mediaRelatedInfo", media);

                    Set<String> stringSet = new HashSet<>();
                    stringSet.add("date");
                    stringSet.add("docId");

                    // After this step each item holds at most date, docId, siteName, mediaId,
                    // title, score, mediaRelatedInfo, url and sourceName; the whitelisting returns
                    // the same mutated object.
                    json = removeFields(json, keyMap.get(Type.RISKNEWS.toString()));

                    res.add(json);
                }
                // The list moves from legalRiskEvents to riskNews; legalRiskEvents is also absent
                // from the RISKNEWS whitelist.
                jsonObject.remove("legalRiskEvents");
                jsonObject.put("riskNews", res);
                // total counts the input records, which matches the list size here because every
                // news record is added.
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));
                break;
            case RISKEVENTS:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.remove("legalRiskEvents");
                    jsonObject.put("total", Integer.valueOf(0));
                    jsonObject.put("riskEvents", new ArrayList<>());
                    log.info("RISKEVENTS empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    // createTime is cut to its first eight characters before the dashes are
                    // inserted, so a non-blank value needs at least eight characters or substring
                    // throws StringIndexOutOfBoundsException.
                    String createTime = json.getString("createTime");
                    if (!StringUtils.isBlank(createTime)) {
                        createTime = DateTimeUtilitis.dateStringAddHorizontalLine(createTime.substring(0, 8));
                        json.put("createTime", createTime);
                    }
                    String time = json.getString("time");
                    // In every branch dateStringAddHorizontalLine is applied only to non-blank
                    // dates; blank or missing values are left as received.
                    if (!StringUtils.isBlank(time)) {
                        time = DateTimeUtilitis.dateStringAddHorizontalLine(time);
                        json.put("time", time);
                    }
                    // content has to be read here because it is removed further down. windCode and
                    // windName are reset to null first, so records whose content does not qualify
                    // still carry both keys with null values.
                    JSONObject content = (JSONObject)json.get("content");
                    json.put("windCode",null);
                    json.put("windName",null);

                    // secOrder must be stored as an Integer for this cast. A value of 100, or no
                    // secOrder at all, keeps both fields null. Example: secOrder 1 copies
                    // content.windCode and content.secName, secOrder 100 copies nothing.
                    if(content.get("secOrder")!=null && (Integer)content.get("secOrder")!=100){
                        String windCode = content.getString("windCode");
                        String windName = content.getString("secName");
                        json.put("windCode",windCode);
                        json.put("windName",windName);
                    }
                    // 删除字段
                    json.remove("seqId");
                    json.remove("association");
                    json.remove("content");
                    json.remove("financialCorp");
                    json.remove("industryCode");
                    json.remove("industryName");
                    json.remove("regionName");
                    json.remove("areaCode");
                    json.remove("dataId");
                    json.remove("companyName");
                    json.remove("companyCode");
                    res.add(json);
                }
                jsonObject.remove("legalRiskEvents");
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("riskEvents", res);
                break;
            case EXECUTEDPERSON:
                // For this and the following types, empty input sets total 0 but leaves
                // legalRiskEvents as received (null or an empty array) instead of renaming it.
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("EXECUTEDPERSON empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    // judicialTime is dropped for this type, while RESTRICTHIGHCONSUME formats it
                    // instead.
                    json.remove("judicialTime");
                    String time = json.getString("time");
                    if (!StringUtils.isBlank(time)) {
                        time = DateTimeUtilitis.dateStringAddHorizontalLine(time);
                        // The formatted time moves to listDate and the raw time key is removed;
                        // when time is blank it stays under its own key, unformatted.
                        json.put("listDate", time);
                        json.remove("time");
                    }
                    json.remove("statusTypeId");
                    json.remove("seqId");
                    // Missing company fields become empty strings so the replace calls below never
                    // run on null.
                    String companyCode = (json.getString("companyCode") == null) ? "" : json.getString("companyCode");
                    String companyName = (json.getString("companyName") == null) ? "" : json.getString("companyName");
                    // Strips brackets, double quotes and every space, turning a serialized list
                    // into a comma-separated string: ["A01", "B02"] becomes A01,B02. Spaces inside
                    // a single name are removed as well.
                    companyCode = companyCode.replace("[", "").replace("]", "").replace(" ", "").replace("\"", "");
                    companyName = companyName.replace("[", "").replace("]", "").replace(" ", "").replace("\"", "");
                    json.put("companyName", companyName);
                    json.put("companyCode", companyCode);
                    res.add(json);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            case RESTRICTHIGHCONSUME:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("RESTRICTHIGHCONSUME empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    String judicialTime = json.getString("judicialTime");
                    if (!StringUtils.isBlank(judicialTime)) {
                        judicialTime = DateTimeUtilitis.dateStringAddHorizontalLine(judicialTime);
                        json.put("judicialTime", judicialTime);
                    }
                    String time = json.getString("time");
                    if (!StringUtils.isBlank(time)) {
                        time = DateTimeUtilitis.dateStringAddHorizontalLine(time);
                        json.put("time", time);
                    }
                    String companyCode = (json.getString("companyCode") == null) ? "" : json.getString("companyCode");
                    String companyName = (json.getString("companyName") == null) ? "" : json.getString("companyName");
                    companyCode = companyCode.replace("[", "").replace("]", "").replace(" ", "").replace("\"", "");
                    companyName = companyName.replace("[", "").replace("]", "").replace(" ", "").replace("\"", "");
                    json.put("companyName", companyName);
                    json.put("companyCode", companyCode);
                    String oriContent = json.getString("oriContent");
                    // A non-null oriContent is prefixed with a fixed base address to form a full
                    // link; null is written back as null.
                    if (oriContent != null) oriContent = "http://news.provider.example/ns/imagebase/6767/".concat(oriContent);
                    json.put("oriContent", oriContent);
                    json.remove("statusTypeId");
                    json.remove("seqId");
                    res.add(json);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            case DISCREDIT:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("DISCREDIT empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    String filingTime = json.getString("filingTime");
                    if (!StringUtils.isBlank(filingTime)) {
                        filingTime = DateTimeUtilitis.dateStringAddHorizontalLine(filingTime);
                        json.put("filingTime", filingTime);
                    }
                    String time = json.getString("time");
                    if (!StringUtils.isBlank(time)) {
                        time = DateTimeUtilitis.dateStringAddHorizontalLine(time);
                        json.put("time", time);
                    }
                    String companyCode = (json.getString("companyCode") == null) ? "" : json.getString("companyCode");
                    String companyName = (json.getString("companyName") == null) ? "" : json.getString("companyName");
                    companyCode = companyCode.replace("[", "").replace("]", "").replace(" ", "").replace("\"", "");
                    companyName = companyName.replace("[", "").replace("]", "").replace(" ", "").replace("\"", "");
                    json.put("companyName", companyName);
                    json.put("companyCode", companyCode);
                    // Unlike the two branches above, seqId is kept in discredit records.
                    json.remove("statusTypeId");
                    res.add(json);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            case JUDGMENTS:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("JUDGMENTS empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    // The emitted item is the content object itself, not the outer record, so
                    // fields of the outer record do not reach the output.
                    JSONObject content = json.getJSONObject("content");
                    // Whitelisting runs before the date and case-type steps, so those steps see
                    // only useKeys fields; content needs to be present here, as getString is
                    // called on it next.
                    content = removeFields(content);
                    String judgeTime = content.getString("judge_time");
                    if (!StringUtils.isBlank(judgeTime)) {
                        judgeTime = DateTimeUtilitis.dateStringAddHorizontalLine(judgeTime);
                        content.put("judge_time", judgeTime);
                    }
                    String publishTime = content.getString("publish_time");
                    if (!StringUtils.isBlank(publishTime)) {
                        publishTime = DateTimeUtilitis.dateStringAddHorizontalLine(publishTime);
                        content.put("publish_time", publishTime);
                    }
                    if (content.get("case_type_detail") != null) {
                        try{
                            // case_type becomes causeTypeDetailName from the first
                            // case_type_detail element, falling back to the current case_type when
                            // that key is missing. An empty array or a non-Map element throws, is
                            // logged, and leaves case_type unchanged.
                            Map tmp = (Map) ((JSONArray)content.getJSONArray("case_type_detail")).get(0);
                            content.put("case_type", tmp.getOrDefault("causeTypeDetailName", content.getString("case_type")));
                        }catch(Exception e){
                            log.error("JUDGMENTS V1 Filter error!", e);
                        }
                    }
                    res.add(content);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));
                jsonObject.put("legalRiskEvents", res);
                break;
            case COURTANNOUNCEMENT:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("COURTANNOUNCEMENT empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    // The record id is copied into content as a string, or "" when the key is
                    // absent, because only content is emitted.
                    String id = json.getOrDefault("id", "").toString();
                    JSONObject content = json.getJSONObject("content");
                    content.put("id", id);
                    content.remove("courtDate");
                    content.remove("caseCode");
                    String noticeDate = content.getString("noticeDate");
                    if (!StringUtils.isBlank(noticeDate)) {
                        noticeDate = DateTimeUtilitis.dateStringAddHorizontalLine(noticeDate);
                        content.put("noticeDate", noticeDate);
                    }
                    // Party entries are cast to LinkedHashMap outside the try below, so the cast
                    // has to hold for every element.
                    JSONArray parties = content.getJSONArray("parties");
                    if (parties != null)
                        for (Object p : parties) {
                            @SuppressWarnings("unchecked")
                            LinkedHashMap<String, Object> js = (LinkedHashMap<String, Object>) p;
                            js.remove("companyTypeCode");
                            js.remove("role");
                            js.remove("entityType");
                            try {
                                // equals(0) compares with Integer 0, so an Integer id of 0 becomes
                                // null and any other id its string form: 1234 becomes "1234",
                                // while a Long 0 becomes "0". A missing id throws
                                // NullPointerException, which is only logged, and that party's id
                                // is left as it was.
                                if (js.get("id").equals(0)) {
                                    js.put("id", null);
                                } else {
                                    js.put("id", js.get("id").toString());
                                }
                            } catch (Exception e) {
                                log.error(e.getMessage());
                            }

                        }
                    // parties is put back even when it was null, so content then carries a parties
                    // key with a null value.
                    content.put("parties", parties);

                    res.add(content);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            case COURTSESSION:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("COURTSESSION empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    String id = json.getOrDefault("id", "").toString();
                    JSONObject content = json.getJSONObject("content");
                    content.put("id", id);
                    String courtDate = content.getString("courtDate");
                    if (!StringUtils.isBlank(courtDate)) {
                        courtDate = DateTimeUtilitis.dateStringAddHorizontalLine(courtDate);
                        content.put("courtDate", courtDate);
                    }
                    content.remove("caseCode");
                    // Unlike COURTANNOUNCEMENT, the notice date comes from the outer record's time
                    // field rather than from content, and overwrites any noticeDate already in
                    // content.
                    String noticeDate = json.getString("time");
                    if (!StringUtils.isBlank(noticeDate)) {
                        noticeDate = DateTimeUtilitis.dateStringAddHorizontalLine(noticeDate);
                        content.put("noticeDate", noticeDate);
                    }
                    JSONArray parties = content.getJSONArray("parties");
                    if (parties != null)
                        for (Object p : parties) {
                            @SuppressWarnings("unchecked")
                            LinkedHashMap<String, Object> js = (LinkedHashMap<String, Object>) p;
                            js.remove("companyTypeCode");
                            js.remove("role");
                            js.remove("entityType");
                            try {
                                if (js.get("id").equals(0)) {
                                    js.put("id", null);
                                } else {
                                    js.put("id", js.get("id").toString());
                                }
                            } catch (Exception e) {
                                log.error(e.getMessage());
                            }

                        }
                    content.put("parties", parties);

                    res.add(content);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            case SHARELOCKUPANNOUNCE:
                // This case does not return early: both the empty and the filled path continue to
                // the mapper removal below.
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("SHARELOCKUPANNOUNCE empty data received , return empty JSON");
                } else {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> companyMap = (HashMap<String, String>) jsonObject.get("mapper");
                    res = new ArrayList<>();
                    for (Object object : jsonArray) {
                        JSONObject json = (JSONObject) object;
                        String shareLockedUpEndDate = json.getString("shareLockedUpEndDate");
                        if (!StringUtils.isBlank(shareLockedUpEndDate)) {
                            shareLockedUpEndDate = DateTimeUtilitis.dateStringAddHorizontalLine(shareLockedUpEndDate);
                            json.put("shareLockedUpEndDate", shareLockedUpEndDate);
                        }

                        String shareLockedUpStartDate = json.getString("shareLockedUpStartDate");
                        if (!StringUtils.isBlank(shareLockedUpStartDate)) {
                            shareLockedUpStartDate = DateTimeUtilitis.dateStringAddHorizontalLine(shareLockedUpStartDate);
                            json.put("shareLockedUpStartDate", shareLockedUpStartDate);
                        }

                        String finishingLockingUpDate = json.getString("finishingLockingUpDate");
                        if (!StringUtils.isBlank(finishingLockingUpDate)) {
                            finishingLockingUpDate = DateTimeUtilitis.dateStringAddHorizontalLine(finishingLockingUpDate);
                            json.put("finishingLockingUpDate", finishingLockingUpDate);
                        }
                        String companyCode = (json.getString("companyCode") == null) ? "" : json.getString("companyCode");
                        // A code missing from mapper, or an absent code looked up as "", puts a
                        // null companyName.
                        json.put("companyName", companyMap.get(companyCode));
                        json.remove("relavantDiscriptionURL");
                        json.remove("csrcIndustry");
                        json.remove("windIndustry");
                        json.remove("organizationCode");
                        json.remove("shareHolderId");
                        json.remove("createTime");
                        json.remove("companyState");
                        json.remove("frozenWaiting");
                        json.remove("latestFreezingDate");
                        res.add(json);
                    }
                    jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                    jsonObject.put("legalRiskEvents", res);
                }
                // Runs on both paths, so for this type the lookup table is removed before the
                // object is returned.
                jsonObject.remove("mapper");
                break;
            case FILINGINFO:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("FILINGINFO empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    String id = json.getOrDefault("id", "").toString();
                    JSONObject content = json.getJSONObject("content");
                    // A record without content adds null to the list, and it still counts toward
                    // total.
                    if (content != null) {
                        content.put("id", id);
                        String courtDate = content.getString("courtDate");
                        if (!StringUtils.isBlank(courtDate)) {
                            courtDate = DateTimeUtilitis.dateStringAddHorizontalLine(courtDate);
                            content.put("courtDate", courtDate);
                        }
                        String noticeDate = content.getString("noticeDate");
                        if (!StringUtils.isBlank(noticeDate)) {
                            noticeDate = DateTimeUtilitis.dateStringAddHorizontalLine(noticeDate);
                            content.put("noticeDate", noticeDate);
                        }
                        JSONArray parties = content.getJSONArray("parties");
                        if (parties != null)
                            for (Object p : parties) {
                                @SuppressWarnings("unchecked")
                                LinkedHashMap<String, Object> js = (LinkedHashMap<String, Object>) p;
                                js.remove("companyTypeCode");
                                js.remove("role");
                                js.remove("entityType");
                                try {
                                    if (js.get("id").equals(0)) {
                                        js.put("id", null);
                                    } else {
                                        js.put("id", js.get("id").toString());
                                    }
                                } catch (Exception e) {
                                    log.error(e.getMessage());
                                }
                            }
                        content.remove("caseCode");
                        content.put("parties", parties);
                    }
                    res.add(content);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            case FINALCASE:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("FINALCASE empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    // A missing content becomes an empty object, so every record yields an item,
                    // which then ends up with companyCode "".
                    JSONObject content = (json.getJSONObject("content") == null) ? new JSONObject()
                            : json.getJSONObject("content");
                    String caseDate = content.getString("caseDate");
                    if (!StringUtils.isBlank(caseDate)) {
                        caseDate = DateTimeUtilitis.dateStringAddHorizontalLine(caseDate);
                        content.put("caseDate", caseDate);
                    }
                    // The source key fanalCaseDate is renamed to finalCaseDate after formatting;
                    // windId is removed only when that date is present.
                    String fanalCaseDate = content.getString("fanalCaseDate");
                    if (!StringUtils.isBlank(fanalCaseDate)) {
                        fanalCaseDate = DateTimeUtilitis.dateStringAddHorizontalLine(fanalCaseDate);
                        content.remove("fanalCaseDate");
                        content.remove("windId");
                        content.put("finalCaseDate", fanalCaseDate);
                    }
                    content.remove("statusTypeId");
                    content.remove("entityType");
                    content.remove("statusTypeId");
                    content.remove("orgId");
                    // entityID is renamed to companyCode, with "" when absent.
                    content.put("companyCode", content.getOrDefault("entityID", ""));
                    content.remove("entityID");
                    res.add(content);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            case BANKRUPTCYREORG:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("BANKRUPTCYREORG empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    String id = json.getOrDefault("id", "").toString();
                    JSONObject content = json.getJSONObject("content");
                    if (content != null) {
                        content.put("id", id);
                        String publishDate = content.getString("publishDate");
                        if (!StringUtils.isBlank(publishDate)) {
                            publishDate = DateTimeUtilitis.dateStringAddHorizontalLine(publishDate);
                            content.put("publishDate", publishDate);
                        }
                        String updateTime = content.getString("updateTime");
                        if (!StringUtils.isBlank(updateTime)) {
                            updateTime = DateTimeUtilitis.dateStringAddHorizontalLine(updateTime);
                            content.put("updateTime", updateTime);
                        }
                        content.remove("caseType");
                        content.remove("objectId");
                        // roleId is removed from each nested role object that exists; missing ones
                        // are skipped.
                        JSONObject managerOrganization = content.getJSONObject("managerOrganization");
                        if (managerOrganization != null) {
                            managerOrganization.remove("roleId");
                        }
                        JSONObject managerPrincipal = content.getJSONObject("managerPrincipal");
                        if (managerPrincipal != null) {
                            managerPrincipal.remove("roleId");
                        }
                        content.remove("relatedAnnouncement");
                        content.remove("caseId");
                        content.remove("handlingCourtId");
                        JSONObject respondent = content.getJSONObject("respondent");
                        if (respondent != null) {
                            respondent.remove("roleId");
                            // The respondent's windId moves to companyCode, with "" when absent.
                            respondent.put("companyCode", respondent.getOrDefault("windId", ""));
                            respondent.remove("windId");
                        }
                        JSONObject applicant = content.getJSONObject("applicant");
                        if (applicant != null) {
                            applicant.remove("roleId");
                        }
                        // Party entries here only lose companyTypeCode, and are again cast to
                        // LinkedHashMap.
                        JSONArray parties = content.getJSONArray("parties");
                        if (parties != null)
                            for (Object p : parties) {
                                @SuppressWarnings("unchecked")
                                LinkedHashMap<String, Object> js = (LinkedHashMap<String, Object>) p;
                                js.remove("companyTypeCode");
                            }

                    }
                    // As in FILINGINFO, a record without content contributes null to the list.
                    res.add(content);
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));
                jsonObject.put("legalRiskEvents", res);
                break;
            case SHARELOCKUP:
                // Like SHARELOCKUPANNOUNCE this case does not return early; with no break, control
                // falls into the penalty case, whose empty check then returns with total 0.
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("SHARELOCKUP empty data received , return empty JSON");
                } else {
                    res = new ArrayList<>();
                    for (Object object : jsonArray) {
                        JSONObject json = (JSONObject) object;
                        // The record is replaced by its content object; records without content
                        // are skipped but are still counted in total.
                        json = json.getJSONObject("content");
                        if (json != null) {
                            // windId is captured before its removal so it can be re-added as
                            // companyCode; corpName is likewise renamed to companyName.
                            String companyCode = json.getString("windId");
                            json.remove("objectIdType");
                            json.remove("objectIdNo");
                            json.remove("windId");
                            json.remove("entityType");
                            json.put("companyName", json.getString("corpName"));
                            json.remove("corpName");
                            json.put("companyCode", companyCode); // 添加了原先的windId
                            String endDate = json.getString("endDate");
                            if (!StringUtils.isBlank(endDate)) {
                                endDate = DateTimeUtilitis.dateStringAddHorizontalLine(endDate);
                                json.put("endDate", endDate);
                            }
                            String publicDate = json.getString("publicDate");
                            if (!StringUtils.isBlank(publicDate)) {
                                publicDate = DateTimeUtilitis.dateStringAddHorizontalLine(publicDate);
                                json.put("publicDate", publicDate);
                            }
                            String startDate = json.getString("startDate");
                            if (!StringUtils.isBlank(startDate)) {
                                startDate = DateTimeUtilitis.dateStringAddHorizontalLine(startDate);
                                json.put("startDate", startDate);
                            }
                            res.add(json);
                        }
                    }
                    jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                    // These values are not final: the fall-through below loops over the same
                    // jsonArray again, rebuilds res from the same content objects already renamed
                    // in place, and overwrites legalRiskEvents and total.
                    jsonObject.put("legalRiskEvents", res);
                }
                // 不中断，继续按处罚数据处理
            case event_penaltyforviolate_new:
                if (jsonArray == null || jsonArray.size()==0) {
                    jsonObject.put("total", Integer.valueOf(0));
                    log.info("PenaltyForViolate empty data received , return empty JSON");
                    return jsonObject;
                }
                res = new ArrayList<>();
                for (Object object : jsonArray) {
                    JSONObject json = (JSONObject) object;
                    // Only the content object is emitted; records without content are skipped
                    // while total still counts them.
                    json = json.getJSONObject("content");
                    if (json != null) {
                        // 删除字段
                        json.remove("punishAttachment");
                        json.remove("punishFileType");
                        json.remove("punishId");
                        json.remove("punishOriginal");
                        json.remove("relationId");
                        json.remove("sourceCode");
                        json.remove("tableSource");
                        String announceDate = json.getString("announceDate");
                        if (!StringUtils.isBlank(announceDate)) {
                            announceDate = DateTimeUtilitis.dateStringAddHorizontalLine(announceDate);
                            json.put("announceDate", announceDate);
                        }
                        String punishDate = json.getString("punishDate");
                        if (!StringUtils.isBlank(punishDate)) {
                            punishDate = DateTimeUtilitis.dateStringAddHorizontalLine(punishDate);
                            json.put("punishDate", punishDate);
                        }
                        res.add(json);
                    }
                }
                jsonObject.put("total", Integer.valueOf(jsonArray.size()));

                jsonObject.put("legalRiskEvents", res);
                break;
            default:
                break;
        }
        return jsonObject;
    }

    /**
     * 风险事件标签添加默认标签
     */

    public void addEventsTagFilter(@NotNull RiskEventParam riskEventParam) {
        // Instance method because it relies on getInternalUserId inherited from BaseController.
        // Importance ids are mapped to tag lists only when the caller gave no tags, so explicit
        // tags always take precedence.
        if (!ToolUtil.isEmptyList(riskEventParam.getImportanceId()) && ToolUtil.isEmptyList(riskEventParam.getTagArray())) {
            List<String> tagArray = new ArrayList<>();
            // Each id adds its whole list, so repeated ids add duplicate tags: ["4","4"] yields
            // the high-risk list twice. "4", "3" and "2" select high, medium and low; any other
            // value, for example "1" or "9", adds the no-risk list.
            for (String importanceId : riskEventParam.getImportanceId()) {
                if ("4".equals(importanceId)) {
                    tagArray.addAll(EventsConstData.TAGS_HIGHRISK);
                } else if ("3".equals(importanceId)) {
                    tagArray.addAll(EventsConstData.TAGS_MEDIUMRISK);
                } else if ("2".equals(importanceId)) {
                    tagArray.addAll(EventsConstData.TAGS_LOWRISK);
                } else {
                    tagArray.addAll(EventsConstData.TAGS_NORISK);
                }
            }
            riskEventParam.setTagArray(tagArray);
        }
        //缺少标签参数时使用全部等级的默认标签
        if (ToolUtil.isEmptyList(riskEventParam.getTagArray())) {
            // Example: with neither tags nor importance ids, the four default lists are
            // concatenated in the order high, medium, low, no-risk.
            List<String> tagArray = new ArrayList<>();
            tagArray.addAll(EventsConstData.TAGS_HIGHRISK);
            tagArray.addAll(EventsConstData.TAGS_MEDIUMRISK);
            tagArray.addAll(EventsConstData.TAGS_LOWRISK);
            tagArray.addAll(EventsConstData.TAGS_NORISK);
            riskEventParam.setTagArray(tagArray);
        }

        // The tag 337013004 is handled specially: the request must carry an internal user id, and
        // the tag is then taken out of the list.
        if (riskEventParam.getTagArray().contains("337013004")) {
            if (riskEventParam.getInternalUserId() == null) {
                try {
                    // Looked up only when the request lacks one; if the lookup throws, the method
                    // returns early and the tag stays in the list.
                    Integer internalUserId = getInternalUserId();
                    riskEventParam.setInternalUserId(internalUserId.toString());
                } catch (Exception e) {
                    log.error("addEventsTagFilter failed to obtain internalUserId.");
                    return;
                }
            }
            try{
                String[] productList = {"BD_DC_CBIMPALL", "BD_DC_CBIMPNOW"};// 标签权限
                // List.remove(Object) drops only the first occurrence, so a list holding the tag
                // twice keeps one copy. The lists built above are ArrayLists, so in-place remove
                // and add work; a caller-supplied list has to be mutable too, and the catch logs
                // and tries the same removal once more.
                riskEventParam.getTagArray().remove("337013004");
            }catch (Exception e){
                log.error("fuseCheck error tag337013004 ", e);
                riskEventParam.getTagArray().remove("337013004");
            }

            // Example: tags ["337013004"] become [] after removal and then hold only the
            // placeholder, so the request leaves with one tag rather than none.
            if (riskEventParam.getTagArray().size() == 0) {
                //移除后标签为空时，填入占位标签999999999
                riskEventParam.getTagArray().add("999999999");
            }
        }
    }
}
