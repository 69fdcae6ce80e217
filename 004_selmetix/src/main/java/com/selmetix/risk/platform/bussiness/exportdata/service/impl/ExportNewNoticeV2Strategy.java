/*
 * Formats notice records into export rows that map each column position in fields to a text cell.
 * The date column is normalized with a raw fallback. The windName and subject arrays are joined
 * into comma-separated text, and the title is combined with the record's snap value through
 * ToolUtil.hyperlinkStr. The time column and the entity-related columns are delegated to
 * base-class helpers. Any other field name is copied from the record as text.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.common.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * Spring registers this notice strategy under this bean name.
 */
@Component("Export_NewNoticeV2_NEW")
public class ExportNewNoticeV2Strategy extends ExportDataStrategyBase {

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
                    case "date": {
                        try {
                            // A date that formalizeDateString cannot handle is exported exactly as
                            // stored.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("date"));
                        } catch (Exception e) {
                            val = obj.getString("date");
                        }
                    }
                    break;
                    case "windName": {
                        /*命中标的名称*/
                        JSONArray windNameList = obj.getJSONArray("windName");
                        if (windNameList != null) {
                            // Null or empty entries are dropped via ObjectUtils.isEmpty before
                            // joining; for example, ["A", "", null, "B"] becomes "A,B". The double
                            // cast is unchecked, so the remaining elements must actually be
                            // strings. A missing windName array leaves the cell "".
                            val = String.join(",", (List<String>) (List<?>) windNameList.stream().filter(string -> !ObjectUtils.isEmpty(string)).collect(Collectors.toList()));
                        }
                    }
                    break;
                    case "subject": {
                        /*命中标的名称*/
                        JSONArray subjectList = obj.getJSONArray("subject");
                        // The record is expected to carry a subject array. Each element is
                        // converted to String and joined with commas, and empty entries are kept.
                        val = String.join(",", subjectList.toJavaList(String.class));
                    }
                    break;
                    case "title": {
                        /*标题*/
                        val = ToolUtil.hyperlinkStr(obj.getString("snap"), obj.getString(dataKey));
                    }
                    break;
                    case "time": {
                        // The time cell comes from the base getTimeCase helper, which receives the
                        // whole record.
                        val = getTimeCase(obj);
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
                // Cell keys follow the order of fields, so reordering fields reorders the exported
                // columns.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }


        return list;
    }
}
