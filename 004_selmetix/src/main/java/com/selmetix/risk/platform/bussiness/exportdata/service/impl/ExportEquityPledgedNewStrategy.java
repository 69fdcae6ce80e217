/*
 * Turns pledged-equity records into export rows, mapping each field's column position to its value
 * in the order of fields. regDate is reformatted with a raw fallback. status becomes a valid or
 * invalid label, and regNum gets a marker suffix. The time, issuer, company code, combination,
 * industry and area columns come from inherited helpers, and all other fields are copied as
 * strings.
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
@Component("Export_EquityPledged_NEW")
public class ExportEquityPledgedNewStrategy extends ExportDataStrategyBase {
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,
                                                     String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry,
                                                     Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index, reset per record.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                List<String> namesList = new ArrayList<>();
                switch (dataKey) {
                    case "regDate":
                        try {
                            // If formatting throws, the raw regDate string is exported instead.
                            val = DateTimeUtilitis.formalizeDateString(object.getString("regDate"));
                        } catch (Exception e) {
                            val = object.getString("regDate");
                        }
                        break;
                    case "status":
                        // status must be present: getBoolean returns a Boolean, and unboxing a
                        // null one throws out of the method. true exports "有效" and false exports
                        // "无效".
                        int statusFlag = object.getBoolean("status") ? 1 : 0;
                        val = statusFlag == 1 ? "有效" : "无效";
                        break;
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
                    case "regNum":
                        // A missing regNum makes the cell "null<string>", because Java string
                        // concatenation renders null as "null".
                        val = object.getString(dataKey);   // 追加字符串类型标记
                        val += "<string>";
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
