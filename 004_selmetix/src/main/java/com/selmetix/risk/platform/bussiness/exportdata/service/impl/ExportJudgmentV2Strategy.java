/*
 * Produces one export row per court-judgment record, mapping each column position in fields to
 * cell text. Two columns use the record's judgeRoles array. The judgeResult column takes the
 * result type of a role whose entityCode is a key of schemeConstituentsMap. The judgeRoles column
 * is rendered by a base helper that is given the role-type and entity-name property names. The
 * columns for the case's overall result, the closed flag and the two time names each read or
 * convert a single property. The entity columns are delegated to base-class helpers.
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
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Spring registers this judgment strategy under this bean name.
 */
@Component("Export_JudgmentV2_NEW")
public class ExportJudgmentV2Strategy extends ExportDataStrategyBase {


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
                // The roles array is fetched for every field but is only used by the judgeResult
                // and judgeRoles columns.
                JSONArray judgeRoles = obj.getJSONArray("judgeRoles");
                List<String> list1 = new ArrayList<>();
                List<String> codeList = new ArrayList<>();
                switch (dataKey) {
                    case "judgeTime": {
                        try {
                            val = DateTimeUtilitis.formalizeDateString(obj.getString("judgeTime"));
                        } catch (Exception e) {
                            val = obj.getString("judgeTime");
                        }
                    }
                    break;
                    case "judgeResult": {
                        /*相关实体关注的标的裁决结果*/
                        Set<String> codeList1 = infoObj.keySet();
                        // The loop never breaks, so when several roles match, the last matching
                        // role's judgeResultType is exported; if none match, the cell stays "".
                        for (Object object : judgeRoles) {
                            JSONObject judgeRole = (JSONObject) object;
                            if (codeList1.contains(judgeRole.getString("entityCode"))) {
                                val = judgeRole.getString("judgeResultType");
                            }
                        }
                    }
                    break;
                    case "judgeRoles": {
                        //实体列表
                        val = getRoleTypeName(judgeRoles, "roleType", "entityName");
                    }
                    break;
                    // Both column names export the record's overall judgeResult property, unlike
                    // the judgeResult column above, which derives a result for a single entity.
                    case "JjudgeResult":
                    case "caseResult": {
                        //判决结果
                        val = obj.getString("judgeResult");
                    }
                    break;
                    case "caseClosed": {
                        //是否结案
                        val = obj.getBooleanValue("caseClosed") ? "是" : "否";
                    }
                    break;
                    case "publishTime":
                    // publishTime and time share the base getTimeCase helper, which reads the
                    // whole record rather than one key.
                    case "time": {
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
                // The position in fields, not the column name, becomes the cell key.
                map.put(i, val);
                i++;
            }
            list.add(map);

        }


        return list;
    }
}
