/*
 * Provides the shared row formatting for the export strategies. formatExpoData turns each JSON
 * record into a map from column index to cell text, following the order of the requested field
 * keys. The protected helpers derive the constituent columns (company names, issuers, combination,
 * industry and province) from the record's schemeConstituentsMap. Subclasses reuse these helpers
 * when they override formatExpoData with extra columns. Every helper returns a string and joins
 * multiple values with commas.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.exportdata.iface.ExportDataStrategy;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public abstract class ExportDataStrategyBase implements ExportDataStrategy {

    /**
     * The logger is named after the interface, so output from every subclass shares one logging
     * category.
     */
    protected static final Logger logger = LoggerFactory.getLogger(ExportDataStrategy.class);

    /**
     * Handles only the shared columns. Any other key is copied with getString, which gives null
     * for a missing field.
     */
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object o : fields) {
                String key = String.valueOf(o);
                String val = "";
                // schemeConstituentsMap maps constituent codes to lists of company entries. The
                // helpers iterate its keys or values, so a null map makes them throw.
                JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
                switch (key) {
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
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }

    /**
     * An empty or null codeToName falls back to the scheme name. Otherwise, the names of the
     * constituent codes found in codeToName are joined. Example: codes A, B and C, with codeToName
     * mapping A to x and C to y, give x,y, ordered as the key set iterates.
     */
    @NotNull
    protected String getCombination(Map<String, String> codeToName, JSONObject infoObj, String schemeName) {
        String val;
        if (codeToName == null || codeToName.size() < 1) {
            val = schemeName;
        } else {
            Set<String> codeList = infoObj.keySet();
            List<String> nameList = new ArrayList<>();
            for (Object codeKey : codeList) {
                if (codeToName.containsKey(String.valueOf(codeKey))) {
                    String name = codeToName.get(String.valueOf(codeKey));
                    nameList.add(name);
                }
            }
            val = String.join(",", nameList);
        }
        return val;
    }

    /**
     * Collects the province of each constituent code found in provinceIndustry and keeps
     * duplicates, so two codes in one province give that province twice. Codes not in the map are
     * skipped, and if none match the result is an empty string.
     */
    @NotNull
    protected String getAreaCodeCase(Map<String, ProvinceIndustryDto> provinceIndustry, JSONObject infoObj) {
        String val;
        Set<String> codeList = infoObj.keySet();
        List<String> cityList = new ArrayList<>();
        for (Object codeKey : codeList) {
            if (provinceIndustry.containsKey(String.valueOf(codeKey))) {
                ProvinceIndustryDto dto = provinceIndustry.get(String.valueOf(codeKey));
                // 通过编号获取省份
                cityList.add(dto.getProvince());
            }
        }
        val = String.join(",", cityList);
        return val;
    }

    /**
     * Works like getAreaCodeCase but takes the industry name. An empty result is an empty string,
     * not a dash.
     */
    @NotNull
    protected String getIndustryCodeCase(Map<String, ProvinceIndustryDto> provinceIndustry, JSONObject infoObj) {
        String val;
        Set<String> codeList = infoObj.keySet();
        List<String> stringList = new ArrayList<>();
        for (Object codeKey : codeList) {
            if (provinceIndustry.containsKey(String.valueOf(codeKey))) {
                ProvinceIndustryDto dto = provinceIndustry.get(String.valueOf(codeKey));
                stringList.add(dto.getIndustryName());
            }
        }
        val = String.join(",", stringList);
        return val;
    }

    /**
     * If formalizeDateString throws, the raw time text is returned instead.
     */
    protected String getTimeCase(JSONObject obj) {
        String val;
        try {
            val = DateTimeUtilitis.formalizeDateString(obj.getString("time"));
        } catch (Exception e) {
            val = obj.getString("time");
        }
        return val;
    }

    /**
     * Each value of the constituents map is re-serialised and parsed as a JSON array of company
     * entries. Each entry contributes its windName, or its companyName when windName is empty.
     * Duplicates are then removed: entries {windName W, companyName C} and {companyName C} give
     * W,C. No entries give a dash.
     */
    @NotNull
    protected String getCompanyCodeCase(JSONObject infoObj) {
        String val;
        List<String> namesList = new ArrayList<>();
        for (Object object : infoObj.values()) {
            JSONArray array = JSONArray.parseArray(JSON.toJSONString(object));
            for (Object objArray : array) {
                JSONObject object1 = (JSONObject) objArray;
                if (!ObjectUtils.isEmpty(object1.getString("windName"))) {
                    namesList.add(object1.getString("windName"));
                } else {
                    namesList.add(object1.getString("companyName"));
                }
            }
        }
        namesList = namesList.stream().distinct().collect(Collectors.toList());
        val = !ListUtils.isEmpty(namesList) ? String.join(",", namesList) : "-";
        return val;
    }

    /**
     * Only non-empty companyName values are taken, and duplicates are kept, so two entries for
     * company C give C,C. When none qualify, the result is a dash.
     */
    @NotNull
    protected String getIssuerCaseCase(JSONObject infoObj) {
        String val;
        List<String> namesList = new ArrayList<>();
        for (Object object : infoObj.values()) {
            JSONArray array = JSONArray.parseArray(JSON.toJSONString(object));
            for (Object objArray : array) {
                JSONObject object1 = (JSONObject) objArray;
                if (!ObjectUtils.isEmpty(object1.getString("companyName"))) {
                    namesList.add(object1.getString("companyName"));
                }
            }
        }
        val = !ListUtils.isEmpty(namesList) ? String.join(",", namesList) : "-";
        return val;
    }


    /**
     * Groups party names by role type and writes one line per role as role:name1,name2, with lines
     * separated by newlines. Example: parties P a, D b and P c give the lines P:a,c and D:b, in
     * the map's iteration order. An empty parties array gives an empty string, and a null one
     * throws.
     */
    @NotNull
    protected String getRoleTypeName(JSONArray parties, String roleTypeKey, String nameKey) {
        Map<String, List<String>> roleTypeNameMap = new HashMap<>();
        for (Object object : parties) {
            JSONObject role = (JSONObject) object;
            String roleType = role.getString(roleTypeKey);
            String name = role.getString(nameKey);
            List<String> nameList = roleTypeNameMap.get(roleType);
            // A role seen for the first time gets a new list. The list is put back into the map
            // after each add.
            if (CollectionUtils.isEmpty(nameList)) {
                nameList = new ArrayList<>();
            }
            nameList.add(name);
            roleTypeNameMap.put(roleType, nameList);
        }
        StringBuilder sbStr = new StringBuilder();
        for (String key : roleTypeNameMap.keySet()) {
            sbStr.append(key);
            sbStr.append(":");
            List<String> vals = roleTypeNameMap.get(key);
            sbStr.append(String.join(",", vals));
            sbStr.append("\n");
        }
        //删除最后一个换行符
        if (sbStr.length() > 0) {
            sbStr = sbStr.deleteCharAt(sbStr.length() - 1);
        }
        return sbStr.toString();
    }

}
