/*
 * Converts each fund-holding-value record in ret into one export row: a map from column position
 * to cell text, filled in the column order given by fields. The time, announceDate, startDate and
 * endDate columns are normalized through DateTimeUtilitis, and the raw string is kept if
 * normalizing throws. The changeWay column is filled from a differently named record property. The
 * company, issuer, combination, industry and area columns are delegated to base-class helpers,
 * which receive the record's schemeConstituentsMap. Any other field name is read directly from the
 * record.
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
 * Spring registers this strategy under this bean name, so a lookup by any other name will not
 * reach it.
 */
@Component("Export_FundHoldValue_NEW")
public class ExportFundHoldValueStrategy extends ExportDataStrategyBase {


    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            // The counter restarts at zero for every record, so column 0 always holds the first
            // entry of fields; for example, fields ["time","issuer"] gives {0: formatted time, 1:
            // issuer text}.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                // The constituents map is fetched again for every field and is only passed to the
                // base helpers; it is null when the record lacks the key.
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> list1 = new ArrayList<>();
                switch (dataKey) {
                    case "time": {
                        // If formalizeDateString throws for any reason, the unformatted value is
                        // exported instead, so one malformed date does not abort the whole export.
                        try {
                            val = DateTimeUtilitis.formalizeDateString(obj.getString(dataKey));
                        } catch (Exception e) {
                            val = obj.getString(dataKey);
                        }
                    }
                    break;
                    case "announceDate":
                    case "startDate":
                    case "endDate": {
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
                    case "changeWay": {
                        // The column name and the record property differ here: the changeWay
                        // column is filled from changeDirection.
                        val = obj.getString("changeDirection");
                    }
                    break;
                    default: {
                        val = obj.getString(dataKey);
                    }
                    break;
                }
                // getString returns null for a missing key, so an absent property is stored as a
                // null cell rather than an empty string.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
