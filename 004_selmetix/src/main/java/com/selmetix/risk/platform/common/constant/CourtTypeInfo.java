/*
 * Loads config/courttypeinfo.json from the working directory once, when the class is first
 * initialized, and splits its causeType and roleType objects into two static maps from code to a
 * list of strings. The two getters only read those maps. They return an empty list for an unknown
 * code, so callers never get null from them. If loading fails, the error is logged and the maps
 * stay empty or partly filled, and lookups then return empty lists instead of throwing.
 */
package com.selmetix.risk.platform.common.constant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ResourceUtils;

public class CourtTypeInfo {

    private static final Logger log = LoggerFactory.getLogger(CourtTypeInfo.class);

    /**
     * Filled only by the static block. The getters return the stored list instances themselves, so
     * a caller that changes a returned list changes what later callers see.
     */
    public static Map<String,List<String>> CAUSETYPE_MAP = new HashMap<>();
    public static Map<String,List<String>> ROLETYPE_MAP = new HashMap<>();

    static {
        FileInputStream fis = null;
        try {
            File file = ResourceUtils.getFile("file:config/courttypeinfo.json");
            fis = new FileInputStream(file);
            String json = IOUtils.toString(fis, StandardCharsets.UTF_8);
            JSONObject jsonAll = JSONObject.parseObject(json,JSONObject.class);
            // A missing section makes getJSONObject return null, so the loop below throws; the
            // catch turns that into a logged error, and only the maps filled before it keep their
            // entries.
            JSONObject causeTypeJson = jsonAll.getJSONObject("causeType");
            JSONObject roleTypeJson = jsonAll.getJSONObject("roleType");
            for(Map.Entry<String, Object> entry : causeTypeJson.entrySet()) {
                // Each value is written back to JSON text and reparsed so it can be stored as a
                // List<String>.
                String str = JSONObject.toJSONString(entry.getValue());
                List<String> list = JSONArray.parseArray(str, String.class);
                CAUSETYPE_MAP.put(entry.getKey(),list);
            }
            for(Map.Entry<String, Object> entry : roleTypeJson.entrySet()) {
                String str = JSONObject.toJSONString(entry.getValue());
                List<String> list = JSONArray.parseArray(str, String.class);
                ROLETYPE_MAP.put(entry.getKey(),list);
            }
            int i = 0;
        } catch (Exception e) {
            log.error("CourtTypeInfo load config error:{}",e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    log.error("CourtTypeInfo load config error:{}",e);
                }
            }
        }
    }

    /**
     * Returns the stored list for the code, or a new empty list when the code is absent or its
     * stored value is null.
     */
    public static List getRoleTypeInfo(String roleTypeCode){
        List res = ROLETYPE_MAP.get(roleTypeCode);
        return res == null? Lists.newArrayList():res;

    }

    public static List getCauseTypeInfo(String causeTypeCode){
        List res = CAUSETYPE_MAP.get(causeTypeCode);
        return res == null? Lists.newArrayList():res;

    }


}
