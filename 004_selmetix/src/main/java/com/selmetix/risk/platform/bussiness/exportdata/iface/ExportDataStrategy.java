/*
 * Contract for formatting JSON records into export rows, each a Map keyed by Integer. It receives
 * the titles array, a type string, a ProvinceIndustryDto lookup and a name map.
 */
package com.selmetix.risk.platform.bussiness.exportdata.iface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;

import java.util.List;
import java.util.Map;

public interface ExportDataStrategy {
    List<Map<Integer, Object>> formatExpoData(List<JSONObject> list,
                                              JSONArray titles, String type, Map<String, ProvinceIndustryDto> map,
                                              Map<String, String> nameMap);
}
