/*
 * Turns discredit (dishonest-debtor) records into export rows. Each record becomes a map from
 * column position to value, following the order of the fields array. Some export columns read
 * differently named source keys: "time" reads publishDate and "implementExecutedPerson" reads
 * executionStatus. Date columns are reformatted, and on failure the raw value is kept.
 * Issuer-related and classification columns come from inherited helpers that take the record's
 * schemeConstituentsMap.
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
@Component("Export_Discredit_V1_NEW")
public class ExportDiscreditStrategyV1 extends ExportDataStrategyBase {
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,
                                                     String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index for the current record, starting at 0.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                List<String> namesList = new ArrayList<>();
                switch (dataKey) {
                    case "time":       // 日期
                        try {
                            // The "time" column is sourced from publishDate; if formatting throws,
                            // the raw publishDate string is used instead.
                            val = DateTimeUtilitis.formalizeDateString(object.getString("publishDate")); // 时间的格式
                        } catch (Exception e) {
                            val = object.getString("publishDate");
                        }
                        break;
                    case "filingTime":       // 日期
                        try {
                            // filingTime keeps its own key and uses the same format-or-raw
                            // fallback.
                            val = DateTimeUtilitis.formalizeDateString(object.getString("filingTime")); // 时间的格式
                        } catch (Exception e) {
                            val = object.getString("filingTime");
                        }
                        break;
                    case "implementExecutedPerson":
                        // The exported column name differs from the source key, executionStatus.
                        val = object.getString("executionStatus");
                        break;
                    case "companyCode":   // 发行人代码
                        val = getCompanyCodeCase(infoObj);
                        break;
                    case "issuer":   // 发行人
                    // Both "issuer" and "discreditInfo" get the identical text from
                    // getIssuerCaseCase, so these two columns always match.
                    case "discreditInfo": // 企业主体的失信被执行信息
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
