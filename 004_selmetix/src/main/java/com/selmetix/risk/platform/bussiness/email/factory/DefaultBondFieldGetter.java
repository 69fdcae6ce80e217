/*
 * Maps defaulted-bond record fields to display text. The code is shown together with its short
 * name, and the epoch-millisecond defaultDate becomes a yyyy-MM-dd date. Area and industry come
 * straight from their own JSON keys, and the four amount fields are rounded through EmailUtils.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.utils.EmailUtils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class DefaultBondFieldGetter implements IFieldGetter {
    @Override
    public Object doGetField(JSONObject defaultBondJson, String fileName, Object value, Map<String, Object> params) {
        switch (fileName) {
            case "windCode":
                String windCode = defaultBondJson.getString("windCode");
                String shortName = defaultBondJson.getString("shortName");
                // The label has the form code(shortName); for example, windCode X and shortName Y
                // give X(Y).
                return windCode + "(" + shortName + ")";
            case "defaultDate":
                Long defaultDate = defaultBondJson.getLong("defaultDate");
                if (defaultDate == null) return "";
                // defaultDate is read as epoch milliseconds, unlike the yyyyMMdd strings of the
                // other getters, and because ZoneId.systemDefault is used, the day shown depends
                // on the server's zone for instants near midnight.
                Instant instant = Instant.ofEpochMilli(defaultDate);
                return LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            case "areaCode":
                return defaultBondJson.getString("provinces");
            case "industryCode":
                return defaultBondJson.getString("windIndustry");
            case "overduePrincipal":
            case "overdueInterest":
            case "cashingPrincipal":
            case "cashingInterest":
                // Null or blank amounts become an empty string, and any exception thrown by
                // EmailUtils.roundUp is swallowed into an empty string too.
                if (value == null || StrUtil.isBlank("" + value)) {
                    return "";
                } else {
                    try {
                        return EmailUtils.roundUp(value + "");
                    } catch (Exception e) {
                        return "";
                    }
                }
            default:
                return value;
        }
    }
}
