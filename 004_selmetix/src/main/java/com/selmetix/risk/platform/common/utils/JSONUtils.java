/*
 * Builds a new JSON object that holds only the chosen keys of another.
 */
package com.selmetix.risk.platform.common.utils;

import com.alibaba.fastjson.JSONObject;

public class JSONUtils {
    /**
     * 选择指定字段并返回
     */
    public static JSONObject selectValue(JSONObject jsonObj, String[] paramNames) {
        JSONObject ret = new JSONObject();
        // Every requested key is copied, and an absent key is stored with a null value.
        for(String key : paramNames) {
            Object value = jsonObj.get(key);
            ret.put(key, value);
        }
        return ret;
    }
}
