/*
 * Turns event record fields into display values. The time key becomes a yyyy-MM-dd date, region
 * names are cut to their first word, and only the first industry name is kept. The level code is
 * translated to a name through EventLevelEnum, and all other keys pass the incoming value through.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.config.EventLevelEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;

/**
 * 事件获取器
 */
public class EventsFieldGetter implements IFieldGetter {
    @Override
    public Object doGetField(JSONObject eventJson, String fileName, Object value, Map<String, Object> params) {
        switch (fileName) {
            case "date":
                String date = eventJson.getString("time");
                if (StrUtil.isBlank(date)) {
                    return "";
                }
                // The date comes from the time key, not from a key named date; blank text has
                // already returned an empty string before parsing as yyyyMMdd.
                DateTime parse = DateUtil.parse(date, "yyyyMMdd");
                return parse.toString("yyyy-MM-dd");

            case "areaCode":
                List<String> provinces = eventJson.getObject("regionName", List.class);
                List<String> decorateProvinces = new ArrayList<>();
                if (!ObjectUtils.isEmpty(provinces)) {
                    for (String p : provinces) {
                        // Only the text before the first space is kept, so an entry "A B"
                        // contributes "A"; a missing or empty regionName list gives an empty list.
                        String[] split = p.split(" ");
                        decorateProvinces.add(split[0]);
                    }
                }
                return decorateProvinces;
            case "industryCode":
                List<String> industryNames = eventJson.getObject("industryName", List.class);
                if (ObjectUtils.isEmpty(industryNames)) {
                    return "";
                }
                // Only the first industry is shown even when several are listed, and an absent or
                // empty list gives an empty string.
                return industryNames.get(0);
            case "tagCode":
                return eventJson.getString("tag");
            case "level":
                return EventLevelEnum.getLevelName(eventJson.getString("level"));

            default:
                return value;
        }
    }
}
