/*
 * Turns equity pledge records into export rows, keying each field's value by its position in the
 * fields array. The time, start, end and termination date columns are reformatted, with a fallback
 * to the raw string if formatting throws. Issuer, company code, combination, industry and area
 * columns use inherited helpers fed by schemeConstituentsMap. Everything else is copied unchanged.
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
@Component("Export_EquityPledge_NEW")
public class ExportEquityPledgeStrategy extends ExportDataStrategyBase {
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,
                                                     String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry,
                                                     Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index, restarted for each record.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                List<String> namesList = new ArrayList<>();
                switch (dataKey) {
                    case "time":       // 日期
                        // If formatting fails, the cell keeps the raw time string, or null when
                        // time is missing.
                        try {
                            val = DateTimeUtilitis.formalizeDateString(object.getString("time"));
                        } catch (Exception e) {
                            val = object.getString("time");
                        }
                        break;
                    // The three period dates share one rule: each is formatted from its own key
                    // and falls back to the raw value.
                    case "startDate":
                    case "endDate":
                    case "terminationDate":
                        try {
                            val = DateTimeUtilitis.formalizeDateString(object.getString(dataKey));
                        } catch (Exception e) {
                            val = object.getString(dataKey);
                        }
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
                    // Fields without special handling are exported as stored.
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
