/*
 * Reads config/schemestatictype.json, a JSON array of objects, when the class initializes and
 * indexes each object by its moduleCode string in a static map. getModuleInfo then returns an
 * entry's key/value map, or an empty map for an unknown code.
 */
package com.selmetix.risk.platform.common.constant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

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

public class SchemeStaticType {

    private static final Logger log = LoggerFactory.getLogger(SchemeStaticType.class);

    public static Map<String,JSONObject> MODULECODE_MAP = new HashMap<>();

    static {
        FileInputStream fis = null;
        try {
            File file = ResourceUtils.getFile("file:config/schemestatictype.json");
            fis = new FileInputStream(file);
            String json = IOUtils.toString(fis, StandardCharsets.UTF_8);
            List<JSONObject> list = JSONArray.parseArray(json,JSONObject.class);
            for(JSONObject jsonObject : list){
                // When two objects share a moduleCode, the later one replaces the earlier; an
                // object without moduleCode is stored under the null key.
                MODULECODE_MAP.put(jsonObject.getString("moduleCode"),jsonObject);
            }
        } catch (IOException  e) {
            log.error("ExpoTableNameConstant load config error:{}", e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * getInnerMap hands back the entry's own backing map, so edits through the result change the
     * cached entry; an unknown code gets a fresh empty HashMap.
     */
    public static Map getModuleInfo(String moduleCode){
        JSONObject jsonObject = MODULECODE_MAP.get(moduleCode);
        return  jsonObject == null ? Maps.newHashMap() :jsonObject.getInnerMap();
    }
}
