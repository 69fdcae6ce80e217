/*
 * Turns debt-overdue records into export rows. For each JSON record in ret, it walks the fields
 * array in order and stores one value per field in a map keyed by the field's position, so key 0
 * holds the first field's value. Three date fields are reformatted. Issuer, company code,
 * combination, industry and area columns are delegated to helpers inherited from
 * ExportDataStrategyBase, which take the record's schemeConstituentsMap. Debtor and creditor names
 * come from the record's parties object, and repaid amounts are screened before output. Any other
 * field is copied as the record's string value, which is null when the key is absent.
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
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Spring registers this strategy as a bean under this name.
 */
@Component("DEBTOVERDUE")
public class ExportDebtOverdueStrategy extends ExportDataStrategyBase {
    @Override
    public List<Map<Integer, Object>> formatExpoData(List<JSONObject> ret, JSONArray fields,
                                                     String schemeName, Map<String, ProvinceIndustryDto> provinceIndustry,
                                                     Map<String,String>codeToName) {
        List<Map<Integer, Object>> list = new ArrayList<>();
        for (JSONObject object : ret) {
            // Column index, reset for every record so that all rows put the same field at the same
            // key.
            int i = 0;
            Map<Integer, Object> map = new HashMap<>();
            for (Object key : fields) {
                String dataKey = String.valueOf(key);
                String val = "";
                JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                List<String> namesList = new ArrayList<>();
                switch (dataKey) {
                    case "time":       // 日期
                    case "announceDate":
                    case "defaultDate":
                        // If formatting throws, the raw string is kept so the cell still carries
                        // the source value.
                        try {
                            val = DateTimeUtilitis.formalizeDateString(object.getString(dataKey)); // 时间的格式
                        } catch (Exception e) {
                            val = object.getString(dataKey);
                        }
                        break;
                    case "companyCode":   // 发行人代码
                        val = getCompanyCodeCase(infoObj);
                        break;
                    case "issuer":   // 发行人
                        val = getIssuerCaseCase(infoObj);
                        break;
                    case "combination":
                        val = getCombination(codeToName, infoObj, schemeName);
                        break;
                    case "industryCode": // 行业
                        val = getIndustryCodeCase(provinceIndustry, infoObj);
                        break;
                    case "areaCode": // 地区
                        val = getAreaCodeCase(provinceIndustry, infoObj);
                        break;
                    case "debtor":
                    case "creditor":
                        JSONObject parties = object.getJSONObject("parties");
                        // A record with no parties object exports an empty cell for both debtor
                        // and creditor.
                        if (parties == null) {
                            val = "";
                            break;
                        } else {
                            // "debtor" reads one numeric-keyed array of the parties object and
                            // "creditor" reads the other; a missing or empty array gives an empty
                            // cell.
                            JSONArray chosenArr = Objects.equals("debtor", dataKey) ?
                                    parties.getJSONArray("115911000") : parties.getJSONArray("115912000");
                            if (chosenArr == null || chosenArr.size() <= 0) {
                                val = "";
                                break;
                            }
                            int size = chosenArr.size();
                            List<String> names = new ArrayList<>();
                            // Entries without a companyName are skipped, so for two parties where
                            // only the second has the name "B", the cell is just "B"; kept names
                            // are comma-joined in array order.
                            for (int index = 0; index < size; index++) {
                                JSONObject item = chosenArr.getJSONObject(index);
                                String itemName = item.getString("companyName");
                                if (itemName != null) {
                                    names.add(itemName);
                                }
                            }
                            val = String.join(",",names);
                            break;
                        }
                    case "repaid":
                        try {
                            String repaid = object.getString(dataKey);
                            // A missing or empty repaid leaves the cell "".
                            if (!StringUtils.isEmpty(repaid)) {
                                // A value that parses to Double.MAX_VALUE or positive infinity,
                                // e.g. "Infinity", is blanked; "1200.5" passes through as the
                                // original string. Non-numeric text throws NumberFormatException,
                                // which the catch turns into "".
                                if (Double.parseDouble(repaid) == Double.MAX_VALUE ||
                                        Double.parseDouble(repaid) == Double.POSITIVE_INFINITY) {
                                    val = "";
                                } else {
                                    val = repaid;
                                }
                            }
                        } catch (Exception e) {
                            val = "";
                        }
                        break;
                    default:  // 其他的不变的字段
                        val = object.getString(dataKey);
                }
                // Every field gets an entry, blank or not, so each row map has exactly as many
                // keys as fields has elements.
                map.put(i, val);
                i++;
            }
            list.add(map);
        }
        return list;
    }

}
