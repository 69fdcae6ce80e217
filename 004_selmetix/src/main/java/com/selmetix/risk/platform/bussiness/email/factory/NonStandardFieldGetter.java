/*
 * Converts the fields of non-standard product records. The integer announceDate becomes
 * yyyy-MM-dd. Four party roles are each read from their own key in the parties object and joined
 * into comma-separated company names. Company codes map to province or industry names through the
 * provinceIndustry map in params, defaultAmount is rounded through EmailUtils, and unlisted keys
 * pass the incoming value through.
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
 * 非标获取
 */
public class NonStandardFieldGetter implements IFieldGetter {
    @Override
    public Object doGetField(JSONObject nonStandardJson, String fileName, Object value, Map<String, Object> params) {
        switch (fileName) {
            case "announceDate":
                // The date is stored as an integer here, so it is turned back into text before
                // parsing with yyyyMMdd; a missing value returns an empty string.
                Integer dateInteger = nonStandardJson.getInteger("announceDate");
                if (dateInteger == null) {
                    return "";
                }
                DateTime date = DateUtil.parse(String.valueOf(dateInteger), "yyyyMMdd");
                return date.toString("yyyy-MM-dd");
            case "financingParty":
            case "trustee":
            case "manager":
            case "guarantee":
                JSONObject parties = nonStandardJson.getJSONObject("parties");
                if (parties == null) {
                    return "";
                }
                // This stays null only if fileName matched none of the inner cases, which the
                // outer labels rule out; the null check below still covers an absent array.
                JSONArray jsonArray = null;
                switch (fileName) {
                    case "financingParty":
                        /**
                         * 115911000：融资机构
                         */
                        jsonArray = parties.getJSONArray("115911000");
                        break;
                    case "trustee":
                        /**
                         * 115913000:受托机构
                         */
                        jsonArray = parties.getJSONArray("115913000");
                        break;
                    case "manager":
                        /**
                         * 115914000：管理机构
                         */
                        jsonArray = parties.getJSONArray("115914000");
                        break;
                    case "guarantee":
                        /**
                         * 115004000：担保主体
                         */
                        jsonArray = parties.getJSONArray("115004000");
                        break;
                }
                // Names are joined with commas in array order, and entries without a companyName
                // are skipped; a missing or empty array gives an empty string.
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    List<String> arr = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        String e = temp.getString("companyName");
                        if (e != null) {
                            arr.add(e);
                        }
                    }
                    return arr.stream().collect(Collectors.joining(","));
                }
                return "";
            case "areaCode":
            case "industryCode":
                // provinceIndustry is looked up directly, so it must be present in params whenever
                // companyCode holds codes; an empty or missing companyCode list returns an empty
                // list before any lookup.
                Map<String, ProvinceIndustryDto> provinceIndustry = (Map<String, ProvinceIndustryDto>) params.get("provinceIndustry");
                List<String> companyCodes = (List<String>) nonStandardJson.getObject("companyCode", List.class);
                List<String> provinces = new ArrayList<>();
                if (ObjectUtils.isEmpty(companyCodes)) {
                    return provinces;
                }
                for (String c : companyCodes) {
                    ProvinceIndustryDto provinceIndustryDto = provinceIndustry.get(c);
                    String province = "";
                    // An unknown code still adds an empty string so the list stays aligned with
                    // the positions in companyCode; a known code with a null name also adds an
                    // empty string.
                    if (provinceIndustryDto == null) {
                        provinces.add(province);
                        continue;
                    }
                    province = Objects.equals("areaCode", fileName) ? provinceIndustryDto.getProvince() : provinceIndustryDto.getIndustryName();
                    provinces.add(Optional.ofNullable(province).orElse(""));
                }
                return provinces;
            case "defaultAmount":
                // Null or blank amounts, and any value on which EmailUtils.roundUp throws, become
                // an empty string.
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
