/*
 * Groups JSON event records by their tagCode field into a map of lists, keeping only tagCodes that
 * appear as keys of TagCodeConfig.getTagCode(). main feeds each demo record through getEveryEvent,
 * which bumps the shared static counter, skips records with a blank tagCode and appends the record
 * to its group. main then prints the first record of each group. The first record of a new group
 * is added to the list taken from the config map, and that same list object becomes the group, so
 * later records of that tagCode are appended to it as well.
 */
package com.selmetix.risk.platform.config.exportdata.tools;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.config.exportdata.config.TagCodeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class MapUtils {
    /**
     * Counts getEveryEvent calls, including calls whose record is skipped or throws; it is static
     * and never reset, so it keeps growing for the life of the process.
     */
    private static Integer count = 0;

    public static void main(String[] args) {

        Map<String, List<JSONObject>> map = new HashMap<>();

        // Demo input: two records with one tagCode, followed by seven with another.
        List<JSONObject> list = getData();

        for (JSONObject object : list) {
            // 获取每条事件数据
            getEveryEvent(object, map);
            // Prints the running call count after each record is processed.
            System.out.println("count = " + count);
        }

        Set<Map.Entry<String, List<JSONObject>>> set = map.entrySet();
        // 设置迭代器
        Iterator<Map.Entry<String, List<JSONObject>>> iterator = set.iterator();
        // Every group holds at least one record, because a group is only put into the map together
        // with a record added to it, so get(0) below has an element.
        while (iterator.hasNext()) {
            Map.Entry<String, List<JSONObject>> map1 = iterator.next();
            String key = map1.getKey();
            List<JSONObject> value = map1.getValue();
            System.out.println(key + ":" + value.get(0));
        }
    }

    // 获取每一条事件，按tagCode分组放入map
    private static void getEveryEvent(JSONObject content, Map<String, List<JSONObject>> map) {
        try {
            // The increment runs before any check, so skipped and failing records are counted too.
            count = ++count;
            String tagCode = content.getString("tagCode");
            // A null, empty or whitespace-only tagCode drops the record without a message.
            if (StringUtils.isNotBlank(tagCode)) {
                // 获取配置中的tagCode及其事件
                Map<String, List<JSONObject>> tagCodeMap = TagCodeConfig.getTagCode();
                // 获取tagCode所有的事件
                Set<String> keys = tagCodeMap.keySet();
                // 遍历所有的tagCode,判断其中是否有当前事件的tagCode
                for (String key : keys) {
                    // Scanning the key set with equals gives the same answer as a direct key
                    // lookup; break stops at the first match, since map keys are unique.
                    if (key.equals(tagCode)) {
                        // 存在，将当前事件的数据添加到对应的list里面
                        if(map.containsKey(tagCode)){
                            List<JSONObject> list = map.get(tagCode);
                            // Existing group: the record is appended after the earlier ones, so
                            // input order is kept within a group.
                            list.add(content);
                        } else {
                            // 获取tagcode下面所有的事件数据
                            List<JSONObject> jsonObjects = tagCodeMap.get(tagCode);
                            // The record goes into the list held by the config map, and the next
                            // line stores that same list object as the group, not a copy.
                            jsonObjects.add(content);
                            map.put(tagCode,jsonObjects);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example a NullPointerException when the config map holds null for
            // this key, is printed and the record is not grouped; the counter has already been
            // incremented.
            e.printStackTrace();
        }
    }

    // 获取数据
    private static List<JSONObject> getData() {

        List<JSONObject> list = new ArrayList<>();

        // jsonObject
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("time", "20201103");
        jsonObject1.put("name", "股权变更");
        jsonObject1.put("age", "36");
        jsonObject1.put("tagCode", "10100001003");

        // jsonObject
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("time", "20201104");
        jsonObject2.put("name", "股权变更");
        jsonObject2.put("age", "37");
        jsonObject2.put("tagCode", "10100001003");


        // 创建list
        List<JSONObject> jsonObjectList2 = new ArrayList<>();

        // jsonObject
        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("time", "20201104");
        jsonObject3.put("name", "高管变更");
        jsonObject3.put("age", "46");
        jsonObject3.put("level", "99");
        jsonObject3.put("tagCode", "10100001002");

        // jsonObject
        JSONObject jsonObject4 = new JSONObject();
        jsonObject4.put("time", "20201105");
        jsonObject4.put("name", "高管变更");
        jsonObject4.put("age", "47");
        jsonObject4.put("level", "95");
        jsonObject4.put("tagCode", "10100001002");

        // jsonObject
        JSONObject jsonObject5 = new JSONObject();
        jsonObject5.put("time", "20201106");
        jsonObject5.put("name", "高管变更");
        jsonObject5.put("age", "48");
        jsonObject5.put("level", "98");
        jsonObject5.put("tagCode", "10100001002");

        // jsonObject
        JSONObject jsonObject6 = new JSONObject();
        jsonObject6.put("time", "20201106");
        jsonObject6.put("name", "高管变更");
        jsonObject6.put("age", "48");
        jsonObject6.put("level", "98");
        jsonObject6.put("tagCode", "10100001002");

        // jsonObject
        JSONObject jsonObject9 = new JSONObject();
        jsonObject9.put("time", "20201106");
        jsonObject9.put("name", "高管变更");
        jsonObject9.put("age", "48");
        jsonObject9.put("level", "98");
        jsonObject9.put("tagCode", "10100001002");

        // jsonObject
        JSONObject jsonObject8 = new JSONObject();
        jsonObject8.put("time", "20201106");
        jsonObject8.put("name", "高管变更");
        jsonObject8.put("age", "48");
        jsonObject8.put("level", "98");
        jsonObject8.put("tagCode", "10100001002");

        // jsonObject
        JSONObject jsonObject7 = new JSONObject();
        jsonObject7.put("time", "20201106");
        jsonObject7.put("name", "高管变更");
        jsonObject7.put("age", "48");
        jsonObject7.put("level", "98");
        jsonObject7.put("tagCode", "10100001002");

        //  将所有数据整合成集合
        Collections.addAll(list, jsonObject1, jsonObject2, jsonObject3, jsonObject4, jsonObject5, jsonObject6, jsonObject9, jsonObject7, jsonObject8);

        // The list order is the order in which main feeds records to getEveryEvent, and so the
        // order within each group.
        return list;
    }
}
