/*
 * Formats risk-news records into export rows keyed by column position in `fields` order. Most
 * columns read the record's "mediaRelatedInfo" object. Company names are derived from its
 * "windNameWindCode" entries, numeric levels become 高/中/低/非 labels, and combination, industry and
 * area cells come from looking up each of its "companyCodes" in the supplied maps. The publish
 * date collapses to a time of day when it falls on the current day. The title becomes a hyperlink
 * built from the record's url.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.util.ListUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * @descr 风险舆情新闻
 */
@Component("RISKNEWS")
public class ExportRiskNewsStrategy extends ExportDataStrategyBase{

    @Override
    public List<Map<Integer, Object>> formatExpoData(
            List<JSONObject> ret, JSONArray fields,String schemeName,
            Map<String, ProvinceIndustryDto> provinceIndustry,
            Map<String, String> codeToName){
        // Each record becomes one map whose keys 0..n-1 follow the order of `fields`.
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                // companyCode, tagCode, emotion, level, issuer, combination, industryCode and
                // areaCode all read from this nested object.
                JSONObject infoObj = obj.getJSONObject("mediaRelatedInfo");
                switch (dataKey) {
                    case "date":
                        String date = obj.getString("date");
                        // A blank date leaves the cell empty and skips the parsing below, which
                        // needs at least 16 characters.
                        if(StrUtil.isBlank(date)){
                            val="";
                            break;
                        }
                        // Strips the ISO markers, so "YYYY-MM-DDTHH:MM:SSZ" becomes "YYYY-MM-DD
                        // HH:MM:SS". The zone is not converted.
                        date = date.replace("T", " ").replace("Z", "");
                        String now = date.substring(0, 10);
                        // Today's date comes from the JVM's default zone. On a match,
                        // substring(10,16) yields " HH:MM" with its leading space; otherwise only
                        // the date part is shown.
                        if(Objects.equals(now,DateUtil.format(LocalDateTime.now(), "yyyy-MM-dd"))){
                            val=date.substring(10, 16);
                        }else{
                            val=now;
                        }
                        break;
                    case "companyCode":
                        JSONArray companyNamesList = infoObj.getJSONArray("companyNames");
                        JSONArray windNameWindCodeList = infoObj.getJSONArray("windNameWindCode");
                        List<String> windCodeName = new ArrayList<>();
                        // With several entries, each one maps by index. An entry holding "[]"
                        // takes companyNames[j]; any other entry keeps the text before its first
                        // '['. For example, ["A[X1]","B[]"] with names ["A","B"] gives "A,B".
                        if(windNameWindCodeList.size() >1){
                            for(int j=0; j<windNameWindCodeList.size(); j++) {
                                if (windNameWindCodeList.getString(j).contains("[]")) {
                                    try {
                                        windCodeName.add(companyNamesList.getString(j));
                                    } catch (Exception e) {
                                        // When companyNames is shorter than windNameWindCode, the
                                        // lookup fails. That entry is dropped and the record's
                                        // mediaId is logged.
                                        logger.error("news formatExpoData companyNames Size error:{}", obj.getString("mediaId"));
                                    }
                                } else {
                                    String[] split = windNameWindCodeList.getString(j).split("\\[");
                                    windCodeName.add(split[0]);
                                }
                            }
                            // An empty result is shown as "-".
                            val = !ListUtils.isEmpty(windCodeName) ? String.join(",", windCodeName) : "-";
                        }else {
                            // Zero or one entry. An empty array leaves the cell "". A "[]" entry
                            // shows all companyNames joined, or "-" if there are none. Otherwise
                            // the prefix before '[' is used.
                            for (Object windCode : windNameWindCodeList) {
                                if (windCode.toString().contains("[]")) {
                                    val = !ListUtils.isEmpty(companyNamesList) ? String.join(",", companyNamesList.toJavaList(String.class)) : "-";
                                } else {
                                    String[] split = windCode.toString().split("\\[");
                                    windCodeName.add(split[0]);
                                    val = !ListUtils.isEmpty(windCodeName) ? String.join(",", windCodeName) : "-";
                                }
                            }
                        }
                        break;
                    case "title":
                        // The title text is wrapped as a link to the record's url through
                        // ToolUtil.
                        val=ToolUtil.hyperlinkStr(obj.getString("url"),obj.getString(dataKey));
                        break;
                    case "tagCode":
                        val=infoObj.getString("tagName");
                        break;
                    case "emotion":
                        val=infoObj.getString("emotion");
                        break;
                    case "level":
                        String level = infoObj.getString("level");
                        // Level codes map as follows: "5" and "-1" give 高, "4" gives 中, "3" gives
                        // 低. Anything else, including a missing level, gives 非.
                        if("5".equals(level) || "-1".equals(level)){
                            val="高";
                        }else if("4".equals(level)){
                            val="中";
                        }else if("3".equals(level)){
                            val="低";
                        }else{
                            val="非";
                        }
                        break;
                    case "time":
                        val = getTimeCase(obj);
                        break;
                    case "issuer":
                        JSONArray namesList = infoObj.getJSONArray("companyNames");
                        // Lists every company name, or "-" when ListUtils reports the list empty.
                        val = !ListUtils.isEmpty(namesList) ? String.join(",", namesList.toJavaList(String.class)) : "-";
                        break;
                    case "combination":
                        // Without a code-to-name map, the cell shows the scheme name. Otherwise
                        // only codes present in the map contribute. For example, codes [c1,c2]
                        // with {c1:"组合A"} give "组合A".
                        if(Objects.isNull(codeToName) ||codeToName.size()<1){
                            val=schemeName;
                        }else {
                            JSONArray codeList = infoObj.getJSONArray("companyCodes");
                            List<String> nameList = new ArrayList<>();
                            for (Object codeKey : codeList) {
                                if (codeToName.containsKey(String.valueOf(codeKey))) {
                                    String name = codeToName.get(String.valueOf(codeKey));
                                    nameList.add(name);
                                }
                            }
                            val = String.join(",", nameList);
                        }
                        break;
                    case "industryCode":
                        JSONArray codeList = infoObj.getJSONArray("companyCodes");
                        List<String> stringList = new ArrayList<>();
                        // Each known code adds its industry name and unknown codes are skipped.
                        // Repeated industries are kept, so two codes in one industry show it
                        // twice.
                        for (Object codeKey : codeList) {
                            if (provinceIndustry.containsKey(String.valueOf(codeKey))) {
                                ProvinceIndustryDto dto = provinceIndustry.get(String.valueOf(codeKey));
                                stringList.add(dto.getIndustryName());
                            }
                        }
                        val = String.join(",", stringList);
                        break;
                    case "areaCode":
                        JSONArray codeList1 = infoObj.getJSONArray("companyCodes");
                        List<String> cityList = new ArrayList<>();
                        // Same lookup as industryCode, collecting provinces instead.
                        for (Object codeKey : codeList1) {
                            if (provinceIndustry.containsKey(String.valueOf(codeKey))) {
                                ProvinceIndustryDto dto = provinceIndustry.get(String.valueOf(codeKey));
                                cityList.add(dto.getProvince());
                            }
                        }
                        val = String.join(",", cityList);
                        break;
                    case "keywordsMappingString":
                        Object valTmp = obj.get(dataKey);
                        // An empty value, or one whose text is the literal "null", gives an empty
                        // cell.
                        if(ObjectUtils.isEmpty(valTmp)|| StrUtil.equals("null", valTmp.toString())){
                            val = "";
                        } else {
                            // Strips JSON array syntax, so ["a","b"] renders as a,b.
                            val = valTmp.toString().replace("[","")
                                    .replace("]","")
                                    .replace("\"","");
                        }
                        break;
                    default:
                        // Other fields are copied; a missing key yields null.
                        val = obj.getString(dataKey);
                        break;
                }
                map.put(i++, val);
            }
            list.add(map);
        }
        return list;
    }
}
