/*
 * Builds guarantee export rows, one map per record from column position to cell text, following
 * the order of fields. The time, startDate and endDate columns go through DateTimeUtilitis, with
 * the raw value kept on any exception. The linktrade and isFinished flags are turned into the
 * Chinese yes or no labels. The entity-related columns are delegated to base-class helpers that
 * take the record's schemeConstituentsMap, and unknown names are copied from the record as text.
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
 * This bean name is the key under which Spring registers this guarantee strategy.
 */
@Component("Export_Guarantee_NEW")
public class ExportGuaranteeStrategy extends ExportDataStrategyBase {


    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            // The column index restarts per record, so the cell keys match the positions of the
            // names in fields.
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
                            // The time column reads the time property explicitly; if formatting
                            // fails, the unformatted text is exported.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("time"));
                        } catch (Exception e) {
                            val = obj.getString("time");
                        }
                    }
                    break;
                    case "startDate":
                    case "endDate": {
                        try {
                            // Both date columns are read under their own names and fall back to
                            // the raw value when formalizeDateString throws.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString(dataKey));
                        } catch (Exception e) {
                            val = obj.getString(dataKey);
                        }
                    }
                    break;
                    case "linktrade":
                    case "isFinished": {
                        val = obj.getString(dataKey);
                        // Only the exact text "1.0" becomes 是 (yes). Any other present value, such
                        // as "1" or "0.0", becomes 否 (no), and a missing value gives an empty
                        // cell.
                        val = null == val ? "" : "1.0".equals(val) ? "是" : "否";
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
                // Cells are keyed by their position in fields, so the caller's column order
                // decides where each value lands.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
