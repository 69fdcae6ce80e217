/*
 * Converts non-standard-asset default records into export rows, each mapping a column position in
 * fields to cell text. Dates are read as integers and formatted; a missing or unformattable date
 * gives an empty cell rather than the raw value. Party columns collect company names from
 * role-code arrays under the record's parties object. The amount is rounded through EmailUtils,
 * and the default-type code is mapped to one of two fixed labels. The remaining columns use the
 * base-class helpers or are copied directly from the record.
 */
package com.selmetix.risk.platform.bussiness.exportdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.utils.EmailUtils;
import com.selmetix.risk.platform.common.DateTimeUtilitis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * Spring registers this strategy under the bean name NONSTANDARDASSETS_NEW.
 */
@Component("NONSTANDARDASSETS_NEW")
public class ExportNonStandardAssetsViolationStrategy extends ExportDataStrategyBase {


    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields, String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry, Map<String, String> codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject obj : ret) {
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            // The constituents map is read once per record and reused for every column of that
            // row.
            JSONObject infoObj = obj.getJSONObject("schemeConstituentsMap");
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                List<String> list1 = new ArrayList<>();
                switch (dataKey) {
                    case "time": {
                        // The time cell comes from the base getTimeCase helper applied to the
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
                    case "defaultDate":
                    case "announceDate": {
                        //判断时间
                        Integer dateTmp = obj.getInteger(dataKey);
                        if (null == dateTmp) {
                            val = "";
                        } else {
                            String newDateTmp = String.valueOf(dateTmp);
                            try {
                                val = DateTimeUtilitis.formalizeDateString(newDateTmp);
                            } catch (Exception e) {
                                val = "";
                            }
                        }
                    }
                    break;
                    case "financingParty":
                    case "creditor":
                    case "trustee":
                    case "manager":
                    case "guarantee":
                    case "repurchasingParty": {
                        //处理主体
                        JSONObject parties = obj.getJSONObject("parties");
                        if (null == parties) {
                            val = "";
                        } else {
                            // roles starts empty so that financingParty can merge two arrays into
                            // it; the other cases replace it with a single lookup, which may
                            // return null.
                            JSONArray roles = new JSONArray();
                            switch (dataKey) {
                                case "financingParty": {
                                    //融资主体 115911000,115901000
                                    JSONArray jsonArray = parties.getJSONArray("115911000");
                                    // The first code's parties come before the second code's; an
                                    // absent or empty array adds nothing.
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        roles.addAll(jsonArray);
                                    }
                                    JSONArray jsonArray2 = parties.getJSONArray("115901000");
                                    if (jsonArray2 != null && jsonArray2.size() > 0) {
                                        roles.addAll(jsonArray2);
                                    }
                                }
                                break;
                                case "creditor": {
                                    //债权人
                                    roles = parties.getJSONArray("115902000");
                                }
                                break;
                                case "trustee": {
                                    //受托人
                                    roles = parties.getJSONArray("115913000");
                                }
                                break;
                                case "manager": {
                                    //管理人
                                    roles = parties.getJSONArray("115914000");
                                }
                                break;
                                case "guarantee": {
                                    //担保人
                                    roles = parties.getJSONArray("115004000");
                                }
                                break;
                                case "repurchasingParty": {
                                    //回购方
                                    roles = parties.getJSONArray("115917000");
                                }
                                break;
                                default:
                                    break;
                            }
                            // A null or empty role array gives an empty cell instead of entering
                            // the name loop.
                            if (roles == null || roles.size() <= 0) {
                                val = "";
                            } else {
                                //获取角色列表数量
                                int size = roles.size();
                                List<String> names = new ArrayList<>();
                                for (int index = 0; index < size; index++) {
                                    JSONObject object = roles.getJSONObject(index);
                                    // Entries without a companyName are skipped; for example,
                                    // three roles where the second lacks a name give
                                    // "first,third".
                                    String itemName = object.getString("companyName");
                                    if (itemName != null) {
                                        names.add(itemName);
                                    }
                                }
                                val = String.join(",", names);
                            }
                        }
                    }
                    break;
                    case "defaultAmount": {
                        try {
                            // The "" prefix turns a missing amount into the text "null" before
                            // roundUp sees it. Any exception from roundUp leaves the cell empty.
                            val = EmailUtils.roundUp("" + obj.getString("defaultAmount"));
                        } catch (Exception e) {
                            val = "";
                        }
                    }
                    break;
                    case "defaultType": {
                        // Objects.equals tolerates a missing defaultType. Only these two codes get
                        // a label, and any other value exports "".
                        if (Objects.equals("358002001", obj.getString("defaultType"))) {
                            val = "非标资产风险提示";
                        } else {
                            if (Objects.equals("358001001", obj.getString("defaultType"))) {
                                val = "非标资产违约";
                            } else {
                                val = "";
                            }
                        }
                    }
                    break;
                    default: {
                        val = obj.getString(dataKey);
                    }
                    break;
                }
                // Cells are keyed by the field's position, which restarts at 0 for every record.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }
}
