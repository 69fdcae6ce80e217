/*
 * Turns court-session records into export rows keyed by column index, in field order. It adds a
 * courtDate column reformatted from compact to dashed form. It also adds a litigant column built
 * from the parties list nested inside the record's content object. The shared columns come from
 * the base-class helpers, and other keys are copied as is.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Spring bean name for this strategy; it must differ from the other export strategies' bean names.
 */
@Component(value = "Export_CourtSession_NEW")
public class ExportCourtSessionStrategy extends ExportDataStrategyBase {

    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
            // content is dereferenced before the field loop. Every record must therefore carry a
            // content object, even when no litigant column is requested, or a NullPointerException
            // is thrown.
            JSONObject contentObj = obj.getJSONObject("content");
            JSONArray parties = (JSONArray) contentObj.get("parties");
            for (Object o : fields) {
                String key = String.valueOf(o);
                String val = "";
                List<String> nameList = new ArrayList<>();
                switch (key) {
                    case "time":
                        val = getTimeCase(obj);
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
                    case "courtDate":
                        // Expects yyyyMMdd HHmm (eight date digits, a space and four time digits)
                        // and rewrites it as yyyy-MM-dd HH:mm.
                        String oriTime = obj.getString(key);
                        // New formatters are made for each cell, so no SimpleDateFormat state is
                        // shared between calls.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd HHmm");
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date date = format1.parse(oriTime);
                            String formattedDate = format2.format(date);
                            val = formattedDate;
                        } catch (Exception e) {
                            val = "";
                        }
                        break;
                    case "litigant":
                        val = this.getRoleTypeName(parties, "roleType", "name");
                        break;
                    default:
                        val = obj.getString(key);
                        break;
                }
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }


}
