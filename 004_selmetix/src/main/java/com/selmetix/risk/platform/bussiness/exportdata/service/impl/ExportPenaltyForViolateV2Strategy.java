/*
 * Turns penalty-for-violation records into export rows, one map per record, keyed by column
 * position in the order of the `fields` array. Each field name picks how its cell is built.
 * Announcement and punishment dates are normalised with a fallback to the raw text. Category and
 * reason maps are flattened to comma-joined values. Company, issuer, combination, industry and
 * area columns come from inherited helpers fed with the record's "schemeConstituentsMap". Any
 * other field is copied as its string value.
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
import org.springframework.util.CollectionUtils;

/**
 * @descr 违规处罚导出策略
 */
@Component("Export_PenaltyForViolateV2_NEW")
public class ExportPenaltyForViolateV2Strategy extends ExportDataStrategyBase{

    /**
     * Builds one row per input record, walking `fields` so that cell i always holds the value for
     * the i-th field name.
     */
    @Override
    public List<Map<Integer, Object>> formatExpoData(
            List<JSONObject> ret, JSONArray fields, String schemeName,
            Map<String, ProvinceIndustryDto> provinceIndustry,
            Map<String, String> codeToName){
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            // The column index restarts at 0 for each record. For example, fields
            // ["punishDate","title"] give {0: formatted date, 1: title}.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                // "schemeConstituentsMap" holds the company data that the helper-based columns
                // read. It is looked up once per field, whether or not the column uses it.
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> windCodeName = new ArrayList<>();
                switch (dataKey) {
                    case "announceDate":
                    case "punishDate":
                        try {
                            // If normalising throws, the cell keeps the record's raw text for that
                            // field instead of failing the whole export.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString(dataKey));
                        } catch (Exception e) {
                            val=obj.getString(dataKey);
                        }
                        break;
                    case "punishCategory":
                        // fastjson converts the nested object into a Map, and its values are
                        // joined in the map's iteration order. For example, {"a":"警告","b":"罚款"}
                        // becomes "警告,罚款".
                        Map<String,String> punishCategoryMap = obj.getObject("punishCategory", Map.class);
                        // A missing or empty category map yields an empty cell.
                        if (!CollectionUtils.isEmpty(punishCategoryMap)) {
                            val = String.join(",", punishCategoryMap.values());
                        }else {
                            val="";
                        }
                        break;
                    case "punishReason":
                        // Same flattening as the category column, applied to the reason map.
                        Map<String,String> punishReasonMap = obj.getObject("punishReason", Map.class);
                        if (!CollectionUtils.isEmpty(punishReasonMap)) {
                            val = String.join(",", punishReasonMap.values());
                        }else {
                            val="";
                        }
                        break;
                    case "time":
                        // "time" is delegated to the inherited helper with the whole record, not
                        // with schemeConstituentsMap.
                        val = getTimeCase(obj);
                        break;
                    case "companyCode":
                        val = getCompanyCodeCase(infoObj);
                        break;
                    case "issuer":
                    // Issuer and associated-company columns share one helper, so both show the
                    // same value.
                    case "associaCompany":
                        val = getIssuerCaseCase(infoObj);
                        break;
                    case "combination":
                        // The scheme name and code-to-name map are passed on so the helper can
                        // label portfolio membership.
                        val = getCombination(codeToName, infoObj, schemeName);
                        break;
                    case "industryCode":
                        val = getIndustryCodeCase(provinceIndustry, infoObj);
                        break;
                    case "areaCode":
                        val = getAreaCodeCase(provinceIndustry, infoObj);
                        break;
                    default:
                        // Unlisted fields are copied directly; a key missing from the record puts
                        // null in that cell.
                        val = obj.getString(dataKey);
                        break;
                }
                // The index is taken before it is incremented, so keys run 0..fields.size()-1.
                map.put(i++, val);
            }
            list.add(map);
        }
        return list;
    }
}
