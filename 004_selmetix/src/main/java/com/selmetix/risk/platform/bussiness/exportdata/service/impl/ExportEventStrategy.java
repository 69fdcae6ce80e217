/*
 * Turns event records into export rows, keyed by column position in the order of fields. Several
 * columns read other source keys: "date" reads time, and "tagCode" reads tag. The company code
 * column is built here from the entries of schemeConstituentsMap. "level" is mapped to a severity
 * label. Combination, industry, area and issuer columns use inherited helpers.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean name for this strategy.
 */
@Component("Export_Event_NEW")
public class ExportEventStrategy extends ExportDataStrategyBase {
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,
                                                     String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry,
                                                     Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index, restarted per record.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                List<String> namesList = new ArrayList<>();
                switch (dataKey) {
                    case "date":       // 日期
                        try {
                            // The "date" column is formatted from the record's time key and falls
                            // back to the raw time string on failure.
                            val = DateTimeUtilitis.formalizeDateString(object.getString("time")); // 时间的格式
                        } catch (Exception e) {
                            val = object.getString("time");
                        }
                        break;
                    case "companyCode":   // windCode字段
                        // Each value of schemeConstituentsMap is serialized and reparsed as a
                        // JSONArray, so any value that serializes to a JSON array is accepted, and
                        // each element must be a JSON object. A null schemeConstituentsMap throws
                        // here.
                        for (Object value : infoObj.values()) {
                            JSONArray array = JSONArray.parseArray(JSON.toJSONString(value));
                            for (Object element : array) {
                                JSONObject company = (JSONObject) element;
                                // windName is preferred and companyName is the fallback, e.g.
                                // [{windName:"X"},{companyName:"Y"}] gives "X,Y".
                                if (!ObjectUtils.isEmpty(company.getString("windName"))) {
                                    namesList.add(company.getString("windName"));
                                } else {
                                    namesList.add(company.getString("companyName"));
                                }
                            }
                        }
                        // When no names are collected the cell shows "-" rather than an empty
                        // string.
                        val = !ListUtils.isEmpty(namesList) ? String.join(",", namesList) : "-";
                        break;
                    case "tagCode":
                        val = object.getString("tag");
                        break;
                    case "level":
                        String level = object.getString("level");
                        // "5" and "-1" both map to "高", "4" to "中" and "3" to "低"; any other
                        // value, including a missing level, maps to "非".
                        if ("5".equals(level) || "-1".equals(level)) {
                            val = "高";
                        } else if ("4".equals(level)) {
                            val = "中";
                        } else if ("3".equals(level)) {
                            val = "低";
                        } else {
                            val = "非";
                        }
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
                    case "issuer":
                        val = getIssuerCaseCase(infoObj);
                        break;
                    // Other fields are exported as stored, or null when absent.
                    default:  // 其他的不变的字段
                        val = object.getString(dataKey);
                }
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
