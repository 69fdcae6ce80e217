/*
 * Converts news record fields for email display. Most values come from the nested mediaRelatedInfo
 * object, which is read once before the switch; when it is absent, those cases return empty
 * strings. Dates show only the time when they fall on the current day. Company codes map to
 * province or industry names via params. Titles become HTML links through isWebUrl and escapeHtml,
 * so the record's own text cannot break the link markup.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.config.NewsLevelEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.springframework.util.ObjectUtils;

/**
 * 舆情获取器
 */
public class NewsFieldGetter implements IFieldGetter {

    /**
     * Template for a clickable title: the first %s receives the escaped URL and the second
     * receives the escaped title text.
     */
    private static final String URL_LINK = "<a  style=\" color: #00aec7;\" href=\"%s\">%s</a>";

    @Override
    public Object doGetField(JSONObject newJson, String fileName, Object value, Map<String, Object> params) {
        JSONObject mediaRelatedInfo = newJson.getJSONObject("mediaRelatedInfo");
        switch (fileName) {
            case "date":
                String date = newJson.getString("date");
                if (StrUtil.isBlank(date)) {
                    return "";
                }

                //日期转换不能使用hutool自带的日期转换，因为字符串形如：yyyy-MM-ddTHH:mm:ssZ
                date = date.replace("T", " ").replace("Z", "");
                // After T becomes a space and Z is dropped, the first ten characters are the
                // yyyy-MM-dd date part.
                String now = date.substring(0, 10);
                if (Objects.equals(now, DateUtil.format(LocalDateTime.now(), "yyyy-MM-dd"))) {
                    // A date on the server's current day returns only the rest of the string,
                    // which starts with the space that replaced T, as in " HH:mm:ss"; any other
                    // day returns just the date part.
                    return date.substring(10);
                }
                return now;

            case "areaCode":
            case "industryCode":
                /**
                 * 公共参数： provinceIndustry
                 */
                Map<String, ProvinceIndustryDto> provinceIndustry = (Map<String, ProvinceIndustryDto>) params.get("provinceIndustry");
                // Both the nested object and the lookup map are needed; if either is absent the
                // result is an empty string, while an empty code list yields an empty list.
                if (mediaRelatedInfo == null || provinceIndustry == null) {
                    return "";
                }

                List<String> companyCodes = (List<String>) mediaRelatedInfo.getObject("companyCodes", List.class);
                List<String> provinces = new ArrayList<>();
                if (ObjectUtils.isEmpty(companyCodes)) {
                    return provinces;
                }
                for (String c : companyCodes) {
                    ProvinceIndustryDto provinceIndustryDto = provinceIndustry.get(c);
                    String province = "";
                    // An unmatched code adds an empty entry so the output keeps exactly one
                    // element per company code, in order.
                    if (provinceIndustryDto == null) {
                        provinces.add(province);
                        continue;
                    }
                    province = Objects.equals("areaCode", fileName) ? provinceIndustryDto.getProvince() : provinceIndustryDto.getIndustryName();
                    provinces.add(Optional.ofNullable(province).orElse(""));
                }
                return provinces;

            case "tagCode":
                return mediaRelatedInfo == null ? "" : mediaRelatedInfo.getString("tagName");

            case "emotion":
                return mediaRelatedInfo == null ? "" : mediaRelatedInfo.getString("emotion");

            case "level":
                return mediaRelatedInfo == null ? "" : NewsLevelEnum.getLevelName(mediaRelatedInfo.getInteger("level"));

            case "title":
                String title = newJson.getString("title");
                String url = newJson.getString("url");
                title = Optional.ofNullable(title).orElse("").trim();
                // A blank title is returned as an empty string; a non-blank title whose URL is not
                // http or https is returned escaped but without a link.
                if (StrUtil.isNotBlank(title)) {
                    if (!isWebUrl(url)) {
                        return escapeHtml(title);
                    }
                    // Both the URL and the title are escaped before formatting, so a double quote
                    // in the URL cannot end the href attribute early.
                    return String.format(URL_LINK, escapeHtml(url.trim()), escapeHtml(title));
                }
                return title;


            default:
                return value;
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Replaces the five characters that matter in HTML text and attributes with entities, so a<b"c
     * becomes a&lt;b&quot;c; null becomes an empty string.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }
}
