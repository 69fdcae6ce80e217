/*
 * Formats overdue-ticket records into export rows, mapping each column position in fields to cell
 * text. Three date columns are normalized with a raw fallback. The group-system column takes the
 * name from the first entry of an array. Two amount columns are written out in plain notation when
 * they are BigDecimal. The entity columns go to base-class helpers, and other names are copied
 * from the record.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.DateTimeUtilitis;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Spring registers this overdue-ticket strategy under this bean name.
 */
@Component("Export_OverDueTicket_NEW")
public class ExportOverDueTicketStrategy extends ExportDataStrategyBase {


    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> list1 = new ArrayList<>();
                switch (dataKey) {
                    case "time":
                    case "announcementDate":
                    // All three date columns read their own property and export the raw value when
                    // formatting throws.
                    case "closingDate": {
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
                    case "groupSystem": {//所属系统
                        val = "";
                        JSONArray groupSystem = obj.getJSONArray("groupSystem");
                        if (groupSystem != null && groupSystem.size() > 0) {
                            // Only the first groupSystem entry's name is exported and later
                            // entries are ignored; a missing or empty array leaves "".
                            val = groupSystem.getJSONObject(0).getString("groupSystemName");
                        }
                    }
                    break;
                    case "totalDueAmount":
                    case "dueAmount": {
                        Object objtmp = obj.get(dataKey);
                        // toPlainString avoids scientific notation, so a value held as 1E+7
                        // exports as "10000000"; non-BigDecimal values go through getString.
                        if (objtmp instanceof BigDecimal) {
                            val = ((BigDecimal) objtmp).toPlainString();
                        } else {
                            val = obj.getString(dataKey);
                        }
                    }
                    break;
                    default: {
                        val = obj.getString(dataKey);
                    }
                    break;
                }
                // Each cell lands at its field's position, starting from 0 for every record.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
