/*
 * Turns court-announcement records into export rows keyed by column index, in field order. On top
 * of the shared base-class columns, it adds a litigant column built by grouping the record's
 * parties by roleType. Other keys are copied from the record unchanged.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Spring bean name for this strategy; it must stay unique among the export strategies.
 */
@Component(value = "Export_CourtAnnouncement_NEW")
public class ExportCourtAnnouncementStrategy extends ExportDataStrategyBase {

    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            // Read once per record instead of once per field, since it does not depend on the
            // column.
            JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
            // The cast needs parties to be a JSON array when present. If it is absent, the null
            // causes a failure only when the litigant column is requested.
            JSONArray parties = (JSONArray) obj.get("parties");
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
                    case "litigant":
                        // Produces one line per role type, in the form role:name1,name2.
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
