/*
 * Builds one export row per non-standard audit opinion record, mapping each column position in
 * fields to text. The time and announceDate columns are normalized with DateTimeUtilitis and fall
 * back to the raw string. The entity-related columns go through base-class helpers that take the
 * record's schemeConstituentsMap, and all other names are copied from the record unchanged.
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
 * Spring registers this audit-opinion strategy under this bean name.
 */
@Component("Export_NonStandardAuditOpinion_NEW")
public class ExportNonStandardAuditOpinionStrategy extends ExportDataStrategyBase {


    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                // The constituents map, which may be null if absent, is only used by the base
                // helpers below.
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> list1 = new ArrayList<>();
                switch (dataKey) {
                    case "time":
                    // Both date columns read their own property; a value that formalizeDateString
                    // rejects is exported as stored.
                    case "announceDate": {
                        try {
                            val = DateTimeUtilitis.formalizeDateString(obj.getString(dataKey));
                        } catch (Exception e) {
                            val = obj.getString(dataKey);
                        }
                    }
                    break;
                    case "companyCode": {
                        val = getCompanyCodeCase(infoObj);
                    }
                    break;
                    case "issuer": {
                        val = getIssuerCaseCase(infoObj);
                    }
                    break;
                    case "combination": {
                        val = getCombination(codeToName, infoObj, schemeName);
                    }
                    break;
                    case "industryCode": {
                        val = getIndustryCodeCase(provinceIndustry, infoObj);
                    }
                    break;
                    case "areaCode": {
                        val = getAreaCodeCase(provinceIndustry, infoObj);
                    }
                    break;
                    default: {
                        val = obj.getString(dataKey);
                    }
                    break;
                }
                // The cell key is the field's position, so the row lines up with the column order
                // of fields.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
