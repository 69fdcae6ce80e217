/*
 * Turns business-change records into export rows keyed by column index, in field order. Both the
 * time and date columns read the field of the same name and pass it through formalizeDateString,
 * falling back to the raw text if that throws. The shared columns use the base-class helpers, and
 * other keys are copied directly.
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
 * Spring bean name for this strategy, distinct from the other export strategies' bean names.
 */
@Component(value = "Export_ChangeBusiness_NEW")
public class ExportChangeBusinessStrategy extends ExportDataStrategyBase {

    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object o : fields) {
                String key = String.valueOf(o);
                String val = "";
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> nameList = new ArrayList<>();
                switch (key) {
                    // time is handled here rather than by getTimeCase, with the same effect: for
                    // key time both read the time field and fall back in the same way.
                    case "time":
                    case "date":
                        try {
                            val = DateTimeUtilitis.formalizeDateString(obj.getString(key));
                        } catch (Exception e) {
                            val = obj.getString(key);
                        }
                        break;
                    case "companyCode":
                        val = getCompanyCodeCase(infoObj);
                        break;
                    case "issuer":
                        val = getIssuerCaseCase(infoObj);
                        break;
                    case "combination":
                        val = getCombination(codeToName, infoObj, schemeName);
                        break;
                    case "industryCode":
                        val = getIndustryCodeCase(provinceIndustry, infoObj);
                        break;
                    case "areaCode":
                        val = getAreaCodeCase(provinceIndustry, infoObj);
                        break;
                    default:
                        val = obj.getString(key);
                        break;
                }
                // Each cell is stored under its position in fields, so the row's column order
                // follows the request.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }


}
