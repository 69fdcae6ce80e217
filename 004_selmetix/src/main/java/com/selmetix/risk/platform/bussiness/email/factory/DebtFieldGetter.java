/*
 * Converts the raw fields of a debt record into display values for email content. Dates are
 * reformatted, and party arrays are joined into company names. Company codes are mapped to
 * province or industry names through the shared provinceIndustry map in params, and amounts are
 * rounded through EmailUtils. Any key without a case returns the incoming value untouched, so
 * callers can pass every field of a record through doGetField.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.utils.EmailUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.util.ObjectUtils;

/**
 * 债务获取器
 */
public class DebtFieldGetter implements IFieldGetter {
    @Override
    public Object doGetField(JSONObject debtJson, String fileName, Object value, Map<String, Object> params) {
        switch (fileName) {
            case "announceDate":
            case "defaultDate":
                String announceDateStr = debtJson.getString(fileName);
                if (StrUtil.isBlank(announceDateStr)) {
                    return "";
                }
                // The stored text is parsed as eight digits in yyyyMMdd order and rewritten as
                // yyyy-MM-dd; a blank value has already returned an empty string above.
                DateTime date = DateUtil.parse(announceDateStr, "yyyyMMdd");
                return date.toString("yyyy-MM-dd");

            case "debtor":
            case "creditor":
                JSONObject parties = debtJson.getJSONObject("parties");
                if (parties == null) {
                    return "";
                }

                // debtor reads one fixed party key and creditor reads the other; a missing parties
                // object, or a missing or empty array, yields an empty string.
                JSONArray jsonArray = Objects.equals("debtor", fileName) ? parties.getJSONArray("115911000") : parties.getJSONArray("115912000");
                if (jsonArray == null || jsonArray.size() <= 0) {
                    return "";
                }
                int size = jsonArray.size();
                List<String> debtors = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    String companyName = temp.getString("companyName");
                    // Entries without a companyName are skipped, so two parties where one lacks a
                    // name produce just the other name with no stray comma.
                    if (companyName != null) {
                        debtors.add(companyName);
                    }
                }
                return debtors.stream().collect(Collectors.joining(","));

            case "areaCode":
            case "industryCode":
                // provinceIndustry is looked up directly, so it must be in params whenever
                // companyCode holds codes; the result is a list with one entry per code in the
                // same order, and an empty or missing code list returns an empty list.
                Map<String, ProvinceIndustryDto> provinceIndustry = (Map<String, ProvinceIndustryDto>) params.get("provinceIndustry");
                List<String> companyCodes = (List<String>) debtJson.getObject("companyCode", List.class);
                List<String> provinces = new ArrayList<>();
                if (ObjectUtils.isEmpty(companyCodes)) {
                    return provinces;
                }
                for (String c : companyCodes) {
                    ProvinceIndustryDto provinceIndustryDto = provinceIndustry.get(c);
                    String province = "";
                    // An unknown code still adds an empty string so the output stays aligned with
                    // companyCodes; for codes A and B where only B is known, the result is ["",
                    // B's province].
                    if (provinceIndustryDto == null) {
                        provinces.add(province);
                        continue;
                    }
                    province = Objects.equals("areaCode", fileName) ? provinceIndustryDto.getProvince() : provinceIndustryDto.getIndustryName();
                    provinces.add(Optional.ofNullable(province).orElse(""));
                }
                return provinces;

            case "defaultAmount":
            case "defaultPrincipal":
            case "defaultInterest":
                // Null or blank amounts return an empty string, and any exception from
                // EmailUtils.roundUp also becomes an empty string rather than failing the whole
                // render.
                if (value == null || StrUtil.isBlank("" + value)) {
                    return "";
                } else {
                    try {
                        return EmailUtils.roundUp(value + "");
                    } catch (Exception e) {
                        return "";
                    }
                }
            default:
                return value;
        }
    }
}
