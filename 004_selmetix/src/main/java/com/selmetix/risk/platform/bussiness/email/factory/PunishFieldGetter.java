/*
 * Converts penalty record fields for email display. The punish reason map is flattened to its
 * values joined by commas, and only the first industry name is kept. Region names are cut to the
 * word before the first space, and announceDate is reformatted from yyyyMMdd to yyyy-MM-dd.
 * Unlisted keys pass the incoming value through.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.util.ObjectUtils;

@Slf4j
/**
 * 处罚
 */
public class PunishFieldGetter implements IFieldGetter {
    @Override
    public Object doGetField(JSONObject punishJson, String fileName, Object value, Map<String, Object> params) {
        switch (fileName) {
            case "association":
                return punishJson.getString("association");
            case "punishCategory":
                // The punishCategory key is served from the record's punishObjectType field.
                return punishJson.getString("punishObjectType");

            case "punishReason":
                Map<String, String> punishCategory = (Map<String, String>) punishJson.getObject("punishReason", Map.class);
                if (punishCategory == null) {
                    return "";
                }
                // Only the map's values are shown, joined in the map's iteration order; an absent
                // map gives an empty string.
                return punishCategory.values().stream().collect(Collectors.joining(","));
            case "industryCode":
                List<String> industryNames = punishJson.getObject("industryName", List.class);
                if (ObjectUtils.isEmpty(industryNames)) {
                    return "";
                }
                return industryNames.get(0);
            case "areaCode":
                List<String> provinces = punishJson.getObject("regionName", List.class);
                List<String> decorateProvinces = new ArrayList<>();
                if (!ObjectUtils.isEmpty(provinces)) {
                    for (String p : provinces) {
                        // An entry "A B" keeps "A"; a missing or empty regionName list gives an
                        // empty list rather than an empty string.
                        String[] split = p.split(" ");
                        decorateProvinces.add(split[0]);
                    }
                }
                return decorateProvinces;

            case "announceDate":
                String announceDate = punishJson.getString("announceDate");
                // Blank dates return an empty string before parsing, so only non-blank text
                // reaches the yyyyMMdd parser.
                if (StrUtil.isBlank(announceDate)) {
                    return "";
                }
                DateTime parse = DateUtil.parse(announceDate, "yyyyMMdd");
                return parse.toString("yyyy-MM-dd");

            default:
                return value;
        }
    }
}
