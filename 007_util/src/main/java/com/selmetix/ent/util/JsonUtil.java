/*
 * Static wrappers over fastjson that parse text into a given class, into a reflective Type for
 * generic targets, or into an untyped map, and that serialize any object to JSON text.
 */
package com.selmetix.ent.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.Map;

public final class JsonUtil {

	public static <T> T fromJsonString(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	public static <T> T fromJsonString(String json, Type type) {
		return JSON.<T>parseObject(json, type);
	}

	public static Map<String, Object> fromJsonString(String json) {
		return JSON.parseObject(json);
	}

	public static <T> String toJsonString(T t) {
		return JSON.toJSONString(t);
	}

}
