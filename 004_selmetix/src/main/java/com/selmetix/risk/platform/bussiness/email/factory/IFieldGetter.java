/*
 * Contract each module getter implements: given the record JSON, the field key, the raw value and
 * the shared params, return the value to display.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IFieldGetter {

    /**
     * 对key特殊处理，获得对应value。
     *  debtJson实体JSON对象
     * fileName key名
     * value 当前模块原字段值
     * params 公共参数
     * @return 返回转换后的值
     */
    Object doGetField(JSONObject debtJson, String fileName, Object value, Map<String, Object> params);
}
