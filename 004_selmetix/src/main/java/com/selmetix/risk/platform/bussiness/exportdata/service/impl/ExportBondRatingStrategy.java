/*
 * Turns bond-rating records into export rows, one map per record from column index to cell text,
 * in the order of the field keys. Most rating columns read a differently named source field:
 * latestRating reads rank, and ratingAgencies reads organization. The three date columns go
 * through formalizeDateString, with the raw value as fallback. The shared columns use the
 * base-class helpers, and unknown keys are copied as is.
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
 * Spring bean name for this strategy; it must differ from the other strategies' bean names.
 */
@Component(value = "Export_BondRating_NEW")
public class ExportBondRatingStrategy extends ExportDataStrategyBase {

    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object o : fields) {
                String key = String.valueOf(o);
                String val = "";
                // Only the shared columns use this object. A record without it fails only when
                // such a column is requested.
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                List<String> nameList = new ArrayList<>();
                switch (key) {
                    case "latestAnnouncementDate":
                        // 最新公告日期
                        try {
                            // Column latestAnnouncementDate is filled from latestRankDate. When
                            // formatting throws, the unformatted text is used.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("latestRankDate"));
                        } catch (Exception e) {
                            val = obj.getString("latestRankDate");
                        }
                        break;
                    case "bond":
                        // 债券
                        val = obj.getString("name");
                        break;
                    case "latestRating":
                        // 最新等级
                        val = obj.getString("rank");
                        break;
                    case "ratingChangeType":
                        // 调整类型
                        val = obj.getInteger("adjustType") == 1 ? "调低" : "调高";
                        break;
                    case "ratingAgencies":
                        // 评级机构
                        val = obj.getString("organization");
                        break;
                    case "latestRatingDate":
                        // 最新评级日期
                        try {
                            // Same fallback as the other date columns: the raw dateInt text is
                            // kept if formatting throws.
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("dateInt"));
                        } catch (Exception e) {
                            val = obj.getString("dateInt");
                        }
                        break;
                    case "lastRatingDate":
                        // 上次评级日期
                        try {
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("lastRankDate"));
                        } catch (Exception e) {
                            val = obj.getString("lastRankDate");
                        }
                        break;
                    case "lastRating":
                        // 上次评级
                        val = obj.getString("lastRank");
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
                // Key i equals the field's position, so a row map has exactly one entry per
                // requested field, even when the value is null.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }


}
