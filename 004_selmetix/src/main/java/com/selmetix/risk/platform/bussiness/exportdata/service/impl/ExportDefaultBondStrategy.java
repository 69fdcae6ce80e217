/*
 * Turns default-bond records into export rows. For each record it walks fields in order, keying
 * each value by its column position. Three date fields are read as epoch milliseconds and printed
 * with the pattern yyyy-MM-dd. The "time" column and the issuer, company code, combination,
 * industry and area columns go through inherited helpers, with the last five taking
 * schemeConstituentsMap. Other fields are copied as strings.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.utils.DateDealUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean name for this strategy.
 */
@Component("DEFAULTBOND_NEW")
public class ExportDefaultBondStrategy extends ExportDataStrategyBase {
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,String schemeName,
                                                     Map<String, ProvinceIndustryDto> provinceIndustry,
                                                     Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index, restarted per record so positions line up across rows.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                List<String> namesList = new ArrayList<>();
                switch (dataKey) {
                    case "defaultDate":
                    case "maturityDate":
                    case "carryDate":
                        try {
                            // getLong yields a Long; a missing key gives null, and unboxing it for
                            // the Date constructor throws, so the catch falls back to the raw
                            // string, which is null.
                            Date dateTmp = new Date(object.getLong(dataKey));
                            if (ObjectUtils.isEmpty(dateTmp)) {
                                val = "";
                                break;
                            } else {
                                // A millisecond timestamp is rendered with the yyyy-MM-dd pattern;
                                // the time of day is dropped.
                                val = DateDealUtils.dateFomate(dateTmp, "yyyy-MM-dd");
                                break;
                            }
                        } catch (Exception e) {
                            val = object.getString(dataKey);
                            break;
                        }
                    // Unlike the three date fields above, "time" is handled by the inherited
                    // getTimeCase.
                    case "time":       // 日期
                        val = getTimeCase(object);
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
                    // Fields not listed above are exported as stored, or null when absent.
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
