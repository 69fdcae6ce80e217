/*
 * Turns executed-person records into export rows, mapping each field's column position to its
 * value in the order of fields. The time column is reformatted. The company code column joins
 * names from schemeConstituentsMap, and the industry and area columns are resolved here by looking
 * up the keys of that map in provinceIndustry. Combination and issuer use inherited helpers,
 * assistentObject reads the record's companyName, and other fields are copied as strings.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean name for this strategy.
 */
@Component("Export_ExecutedPerson_V1_NEW")
public class ExportExecutedPersonStrategyV1 extends ExportDataStrategyBase {
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,
                                                     String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index, reset per record.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                JSONArray roleJson = object.getJSONArray("judgeRoles");
                List<String> namesList = new ArrayList<>();
                List<String> judgeRoles = new ArrayList<>();
                switch (dataKey) {
                    case "time":       // 日期
                        try {
                            // If formatting throws, the raw time string is kept.
                            val = DateTimeUtilitis.formalizeDateString(object.getString("time")); // 时间的格式
                        } catch (Exception e) {
                            val = object.getString("time");
                        }
                        break;
                    case "companyCode":   // windCode字段
                        for (Object value : infoObj.values()) {
                            // Each value is cast straight to JSONArray, unlike the
                            // serialize-and-reparse step in ExportEventStrategy, so a value of any
                            // other type throws ClassCastException. windName is preferred and
                            // companyName is the fallback.
                            JSONArray array = (JSONArray) value;
                            for (Object element : array) {
                                JSONObject company = (JSONObject) element;
                                if (!ObjectUtils.isEmpty(company.getString("windName"))) {
                                    namesList.add(company.getString("windName"));
                                } else {
                                    namesList.add(company.getString("companyName"));
                                }
                            }
                        }
                        // No names collected gives "-".
                        val = !ListUtils.isEmpty(namesList) ? String.join(",", namesList) : "-";
                        break;
                    case "assistentObject":
                        val = object.getString("companyName"); //司法协助对象
                        break;
                    case "combination":
                        val = getCombination(codeToName, infoObj, schemeName);
                        break;
                    case "issuer":
                        val = getIssuerCaseCase(infoObj);
                        break;
                    case "industryCode": // 行业
                        // Each key of schemeConstituentsMap found in provinceIndustry contributes
                        // its DTO's industry name, and unmatched keys are skipped. For example,
                        // keys {a, b} with only a mapped to "Bank" give "Bank", and no matches
                        // give "". Order follows the map's key set.
                        Set<String> codeList = infoObj.keySet();
                        List<String> stringList = new ArrayList<>();
                        for (Object codeKey : codeList) {
                            if (provinceIndustry.containsKey(String.valueOf(codeKey))) {
                                ProvinceIndustryDto dto = provinceIndustry.get(String.valueOf(codeKey));
                                stringList.add(dto.getIndustryName());
                            }
                        }
                        val = String.join(",",stringList);
                        break;
                    case "areaCode": // 地区
                        // Same lookup, but collecting the province. Duplicates are not removed, so
                        // two keys in the same province list it twice, e.g. "P,P".
                        Set<String> codeList2 = infoObj.keySet();
                        List<String> cityList = new ArrayList<>();
                        for (Object codeKey : codeList2) {
                            if (provinceIndustry.containsKey(String.valueOf(codeKey))) {
                                ProvinceIndustryDto dto = provinceIndustry.get(String.valueOf(codeKey));
                                cityList.add(dto.getProvince());
                            }
                        }
                        val = String.join(",",cityList);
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
