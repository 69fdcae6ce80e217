/*
 * Converts restricted-high-consumption records into export rows keyed by column position in
 * `fields` order. Both "time" and "judicialTime" are treated as date strings and normalised,
 * falling back to the raw text when normalisation throws. Company, issuer, combination, industry
 * and area columns are resolved by inherited helpers from the record's "schemeConstituentsMap".
 * All other fields are copied as strings.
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
 * @descr 限制高消费导出策略
 */
@Component("Export_RestrictHighConsume_V1_NEW")
public class ExportRestrictHighConsumeStrategyV1 extends ExportDataStrategyBase{

    /**
     * Produces one map per record, with cell i holding the formatted value of the i-th field name.
     */
    @Override
    public List<Map<Integer, Object>> formatExpoData(
            List<JSONObject> ret, JSONArray fields,String schemeName,
            Map<String, ProvinceIndustryDto> provinceIndustry,
            Map<String, String> codeToName){

        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            // The index resets per record so every row starts at column 0.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> windCodeName = new ArrayList<>();
                switch (dataKey) {
                    case "time":
                        try {
                            // Here "time" is the record's own date, normalised directly rather
                            // than passed to the inherited time helper.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("time"));
                        } catch (Exception e) {
                            val = obj.getString("time");
                        }
                        break;
                    case "judicialTime":
                        try {
                            // A judicial date that fails normalisation is shown as stored.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("judicialTime"));
                        } catch (Exception e) {
                            val = obj.getString("judicialTime");
                        }
                        break;
                    case "companyCode":
                        val = getCompanyCodeCase(infoObj);
                        break;
                    case "issuer":
                        // Only "issuer" is routed to the helper; any other issuer-like key falls
                        // through to the default copy.
                        val = getIssuerCaseCase(infoObj);
                        break;
                    case "combination":
                        val = getCombination(codeToName,infoObj, schemeName);
                        break;
                    case "industryCode":
                        val = getIndustryCodeCase(provinceIndustry, infoObj);
                        break;
                    case "areaCode":
                        val = getAreaCodeCase(provinceIndustry, infoObj);
                        break;
                    default:
                        // Missing keys give a null cell.
                        val = obj.getString(dataKey);
                        break;
                }
                // Values are stored under the current index, then the index advances to the next
                // column.
                map.put(i++, val);
            }
            list.add(map);
        }
        return list;
    }
}
