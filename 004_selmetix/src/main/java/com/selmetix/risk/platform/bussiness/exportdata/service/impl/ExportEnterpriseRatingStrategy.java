/*
 * Turns enterprise rating records into export rows, keyed by column position in the order of
 * fields. Most columns are renamed: valueConvertMap maps each export field name to the source key
 * it reads. Three date columns are reformatted through that map, and the rating change type is
 * turned into a direction label. The time, issuer, company code, combination, industry and area
 * columns use inherited helpers. Unlike the sibling strategies, a field that matches no case and
 * has no entry in the map exports "" rather than the record's own value.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.DateTimeUtilitis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Spring bean name for this strategy.
 */
@Component("Export_EnterpriseRating_NEW")
public class ExportEnterpriseRatingStrategy extends ExportDataStrategyBase {
    /**
     * Maps export field names to source keys. It is filled once in the static initializer and only
     * read afterwards. Names may share a source key: latestRatingDate and latestAnnouncementDate
     * both read afficheDate, and lastRatingExpectation and lastoutlook both read changesOfRating,
     * so each pair always shows the same value.
     */
    private static Map<String, String> valueConvertMap;

    static {
        valueConvertMap = new HashMap<>();
        valueConvertMap.put("latestAnnouncementDate", "afficheDate");
        valueConvertMap.put("publishPerson", "companyName");
        valueConvertMap.put("latestRatingDate", "afficheDate");
        valueConvertMap.put("latestRating", "credit");
        valueConvertMap.put("latestRatingExpectation", "ratingOutlook");
        valueConvertMap.put("ratingChangeType", "queryType");
        valueConvertMap.put("lastRatingDate", "previousRatingDate");
        valueConvertMap.put("lastRating", "previousRating");
        valueConvertMap.put("lastRatingExpectation", "changesOfRating");
        valueConvertMap.put("ratingAgencies", "orgName");
        valueConvertMap.put("ratingOutlook", "ratingOutlook");
        valueConvertMap.put("lastoutlook", "changesOfRating");
        valueConvertMap.put("ratingType", "ratingType");
        valueConvertMap.put("shortName", "shortName");
    }

    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,
                                                     String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry,
                                                     Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index, reset per record.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                List<String> namesList = new ArrayList<>();
                switch (dataKey) {
                    case "time":       // 日期
                        val = getTimeCase(object);
                        break;
                    case "companyCode":   // 发行人代码
                        val = getCompanyCodeCase(infoObj);
                        break;
                    case "issuer":   // 发行人
                        val = getIssuerCaseCase(infoObj);
                        break;
                    case "combination":
                        val = getCombination(codeToName, infoObj, schemeName);
                        break;
                    case "industryCode": // 行业
                        val = getIndustryCodeCase(provinceIndustry, infoObj);
                        break;
                    case "areaCode": // 地区
                        val = getAreaCodeCase(provinceIndustry, infoObj);
                        break;
                    case "latestRatingDate":
                    case "latestAnnouncementDate":
                    case "lastRatingDate":
                        // All three date fields have map entries, so the lookup always finds a
                        // source key.
                        if (valueConvertMap.containsKey(dataKey)) {
                            String data = valueConvertMap.get(dataKey);
                            try {
                                // On a formatting failure the error is only logged and the cell
                                // stays "". This differs from other strategies, which fall back to
                                // the raw string.
                                val = DateTimeUtilitis.formalizeDateString(object.getString(data)); // 时间的格式
                            } catch (Exception e) {
                                logger.error("Exception: ", e);
                            }
                        }
                        break;
                    case "ratingChangeType":
                        if (valueConvertMap.containsKey(dataKey)) {
                            String data = valueConvertMap.get(dataKey);
                            // queryType must be a numeric string: a missing or non-numeric value
                            // throws NumberFormatException, which nothing here catches, so it ends
                            // the whole export call.
                            int queryType = Integer.valueOf(object.getString(data));
                            // 0 exports "调低"; any other number, e.g. 1 or -1, exports "调高".
                            val = queryType == 0 ? "调低" : "调高";
                        }
                        break;
                    default:  // 其他的不变的字段
                        // Only mapped names are filled: "ratingAgencies" reads orgName, while an
                        // unmapped field such as "foo" exports "".
                        if (valueConvertMap.containsKey(dataKey)) {
                            String data = valueConvertMap.get(dataKey);
                            val = object.getString(data);
                        }
                }
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
