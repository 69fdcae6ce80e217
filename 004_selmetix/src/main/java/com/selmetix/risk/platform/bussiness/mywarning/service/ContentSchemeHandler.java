/*
 * Defines the contract that each warning-content handler fulfils, plus shared default helpers for
 * the handlers that implement it. Each handler counts matches per scheme constituent, fetches rows
 * for one module and fills email data into the shared dataMap. The helpers apply request date
 * overrides, sort rows in descending order and merge rows that share a key.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.ObjectUtils;

public interface ContentSchemeHandler {
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap);
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap);
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap);

    /**
     * Each date is copied only when present and non-empty, and it replaces any value already in
     * params. Handlers call this after setting their own default window, so dates given in the
     * request win.
     */
    default void setStartAndEndDate(Map<String, Object> dataMap, Map<String, Object> params) {
        if (dataMap.containsKey("startDate") && !ObjectUtils.isEmpty(dataMap.get("startDate"))) {
            params.put("startDate", dataMap.get("startDate"));
        }
        if (dataMap.containsKey("endDate") && !ObjectUtils.isEmpty(dataMap.get("endDate"))) {
            params.put("endDate", dataMap.get("endDate"));
        }
    }

    /**
     * Sorts in place, descending by the String value of sortKey, because compare is called with
     * the arguments swapped. The comparison is on strings, not numbers: "3" sorts before "20". A
     * row whose value is null makes the comparison throw NullPointerException.
     */
    default void sortList(List<JSONObject> allData, String sortKey) {
        Collections.sort(allData, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject info1, JSONObject info2) {
                String o1 = info1.getString(sortKey);
                String o2 = info2.getString(sortKey);

                if (o2.compareTo(o1) > 0) {
                    return 1;
                } else if (o2.compareTo(o1) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Merges dataList into allData by the value under key. An empty dataList changes nothing. An
     * empty allData takes dataList as it is, with no de-duplication. Otherwise, a row whose id
     * already exists does not replace the stored row: its schemeConstituentsMap entries are copied
     * into the stored row's map, and later rows win per code. The result follows HashMap order, so
     * callers sort afterwards.
     */
    default void dataFormat(List<JSONObject> allData, List<JSONObject> dataList, String key) {
        if (dataList.size() > 0) {
            if (allData.size() == 0) {
                allData.addAll(dataList);
            } else {
                Map<String, JSONObject> allDataMap = new HashMap<>();
                for (JSONObject allObject : allData) {
                    String id = allObject.getString(key);
                    allDataMap.put(id, allObject);
                }

                for (JSONObject object : dataList) {
                    String id = object.getString(key);
                    if (!allDataMap.containsKey(id)) {
                        allDataMap.put(id, object);
                    } else {
                        JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                        Set<String> keyList = infoObj.keySet();
                        JSONObject infoObjByAllData = allDataMap.get(id);
                        // The stored row's map is changed in place, so the same JSONObject already
                        // referenced by allData gains the new codes.
                        JSONObject infoObj2 = infoObjByAllData.getJSONObject("schemeConstituentsMap");
                        for (String code : keyList) {
                            infoObj2.put(code, infoObj.get(code));
                        }
                        infoObjByAllData.put("schemeConstituentsMap", infoObj2);
                        allDataMap.put(id, infoObjByAllData);
                    }
                }
                // allData is the caller's list, so it is cleared and refilled rather than
                // replaced.
                allData.clear();
                allData.addAll(allDataMap.values());
            }
        }
    }
}
