/*
 * Turns abnormal-bond-price records into export rows. Each JSON record becomes a map from column
 * index to cell text, and the columns follow the order of the requested field keys. Some keys are
 * formatted here: timeStr, the two YTM-style columns and the bp deviation. The shared columns are
 * delegated to the helpers inherited from ExportDataStrategyBase, and any other key is copied
 * straight from the record.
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
 * Registers this strategy as a Spring bean under this name, which must not collide with the other
 * export strategies' bean names.
 */
@Component(value = "Export_AbnormalBondPrice_NEW")
public class ExportAbnormalBondPriceStrategy extends ExportDataStrategyBase {

    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object o : fields) {
                String key = String.valueOf(o);
                String val = "";
                // The shared helpers read the keys and values of this object. A record without
                // schemeConstituentsMap therefore fails only when one of those columns is
                // requested.
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> nameList = new ArrayList<>();
                switch (key) {
                    case "timeStr":
                        // If formatDateTime2 throws, the raw timeStr text is kept instead.
                        try {
                            val = DateTimeUtilitis.formatDateTime2(obj.getString("timeStr"));
                        } catch (Exception e) {
                            val = obj.getString("timeStr");
                        }
                        break;
                    case "time":
                        val = getTimeCase(obj);
                        break;
                    case "companyCode":
                        val = getCompanyCodeCase(infoObj);
                        break;
                    case "issuer":
                        val = getIssuerCaseCase(infoObj);
                        break;
                    // The column key starts with an upper-case C, but the record field it reads
                    // starts with a lower-case c.
                    case "CCB_Deviation_PercentStr":
                        try {
                            // concat throws a NullPointerException when the field is missing. The
                            // catch then stores the missing value, null, rather than the bare
                            // marker.
                            val = "<abnormalBondPriceYTM>".concat(obj.getString("cCB_Deviation_PercentStr"));
                        } catch (Exception e) {
                            val = obj.getString("cCB_Deviation_PercentStr");
                        }
                        break;
                    case "tradedYTMMixStr":
                        try {
                            // 对已成交YTM下面的值做前标
                            val = "<abnormalBondPriceYTM>".concat(obj.getString("tradedYTMMixStr"));
                        } catch (Exception e) {
                            val = obj.getString("tradedYTMMixStr");
                        }
                        break;
                    case "CCB_Deviation_BpStr":
                        val = obj.getString("cCB_Deviation_BpStr");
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
                // Index i is the field's position in fields, so cell n always lines up with the
                // n-th requested column.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }


}
