/*
 * Formats share lock-up records into export rows keyed by column position in fields. Most columns
 * here use names that differ from the record's properties. The three date columns read rDate,
 * sDate and eDate and are normalized with a raw fallback. Four other columns are renamed copies of
 * record properties. The company, issuer, combination, industry and area columns go to base-class
 * helpers with the record's schemeConstituentsMap. Unmatched names are read directly from the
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
 * Spring registers this lock-up strategy under this bean name.
 */
@Component("Export_MyNewShareLockup_NEW")
public class ExportNewShareLockupStrategyV1 extends ExportDataStrategyBase {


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
                    case "time": {
                        try {
                            // The time column is filled from rDate, not from a time property;
                            // unformattable text is exported unchanged.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("rDate"));
                        } catch (Exception e) {
                            val = obj.getString("rDate");
                        }
                    }
                    break;
                    case "shareLockedUpStartDate": {
                        try {
                            // The lock-up start column comes from sDate, keeping the raw value if
                            // formatting throws.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("sDate"));
                        } catch (Exception e) {
                            val = obj.getString("sDate");
                        }
                    }
                    break;
                    case "shareLockedUpEndDate": {
                        try {
                            // The lock-up end column comes from eDate, with the same raw-value
                            // fallback.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("eDate"));
                        } catch (Exception e) {
                            val = obj.getString("eDate");
                        }
                    }
                    break;
                    // Four renamed columns follow: corpName reads equityName, assistentObject
                    // reads holderName, shareLockedUpNumber reads amount, and noticeNo reads
                    // number. A missing source property gives a null cell.
                    case "corpName": {
                        val = obj.getString("equityName");
                    }
                    break;
                    case "assistentObject": {
                        val = obj.getString("holderName");
                    }
                    break;
                    case "shareLockedUpNumber": {
                        val = obj.getString("amount");
                    }
                    break;
                    case "noticeNo": {
                        val = obj.getString("number");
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
                // Each cell is stored under its field's position, starting at 0 for every record.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
