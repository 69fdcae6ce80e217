/*
 * Thin wrapper over fastjson that binds JSON object text to an instance of a caller-given class.
 */
package com.selmetix.risk.platform.common.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to beans.
 */
public class JsonWriter {

    /**
     * Reads a JSON object into a bean of the given class (unknown fields are skipped).
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
