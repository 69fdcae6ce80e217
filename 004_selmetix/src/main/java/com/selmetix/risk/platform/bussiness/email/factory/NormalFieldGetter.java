/*
 * General converter, used for every module without its own getter and for any unmatched module
 * name. It reads moduleName from params to choose JSON keys where modules differ. It turns a long
 * list of yyyyMMdd date fields into yyyy-MM-dd and compares old and new ratings through
 * ContentConfig.levelMap to produce a direction word. It also builds code(name) labels for
 * securities. Several cases read the record JSON directly instead of the passed value, and any
 * other key returns the value as given.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.config.ContentConfig;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.common.DateTimeUtilitis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/***
 * 通用获取器
 */
public class NormalFieldGetter implements IFieldGetter {
    @Override
    public Object doGetField(JSONObject JSONObject, String fileName, Object value, Map<String, Object> params) {
        // moduleName decides which rating keys the change case reads and which keys the windName
        // case uses; when it is absent, both fall into their non-special branches.
        String moduleName = (String) params.get("moduleName");
        switch (fileName) {
            case "endDate":
            case "startDate":
            case "terminationDate":
            case "publishTime":
            case "judgeTime":
            case "time":
            case "filingTime":
            case "judicialTime":
            case "afficheDate":
            case "previousRatingDate":
            case "courtDate":
            case "shareLockedUpStartDate":
            case "shareLockedUpEndDate":
            case "finishingLockingUpDate":
            case "latestAnnouncementDate":
            case "lastRatingDate":
            case "latestRatingDate":
            case "closingDate":
            case "announceDate":
            case "announcementDate":
            case "publishDate":
                // All of these keys hold yyyyMMdd text or numbers in the incoming value; null or
                // blank input yields an empty string, and anything else is parsed as eight digits.
                if (value == null || StrUtil.isBlank("" + value)) {
                    return "";
                } else {
                    return DateUtil.parse(String.valueOf(value), "yyyyMMdd").toString("yyyy-MM-dd");
                }

            case "date":
                try {
                    // Formatting goes through DateTimeUtilitis.formalizeDateString; if it throws,
                    // the raw date string is shown instead.
                    return DateTimeUtilitis.formalizeDateString(JSONObject.getString("date"));
                } catch (Exception e) {
                    return JSONObject.getString("date");
                }

            case "causeTypeDetailName":
                JSONArray caseTypeDetail = JSONObject.getJSONArray("caseTypeDetail");
                if (caseTypeDetail != null && caseTypeDetail.size() > 0) {
                    // Only the first case type detail's name is shown, and an absent or empty
                    // array gives an empty string.
                    return caseTypeDetail.getJSONObject(0).getString("causeTypeDetailName");
                }
                return "";
            case "enterprise":
                return JSONObject.getString("companyName");
            case "noticeContent":
                String noticeContent = JSONObject.getString("noticeContent");
                // Newlines become <br> tags so multi-line notices keep their layout in the HTML
                // email; a missing notice gives an empty string.
                return Optional.ofNullable(noticeContent).orElse("").replaceAll("\n", "<br>");

            case "change":
                String lastRank = "";
                String rank = "";
                // Core rating records keep the old and new grades under previousRating and credit,
                // while other modules use lastRank and rank.
                if (Objects.equals(moduleName, ModuleEnum.CORERATING.getName())) {
                    lastRank = JSONObject.getString("previousRating");
                    rank = JSONObject.getString("credit");
                } else {
                    lastRank = JSONObject.getString("lastRank");
                    rank = JSONObject.getString("rank");
                }

                if (StrUtil.isNotBlank(lastRank)) {
                    // Every "pi" substring is removed from both grades before the lookup, so a
                    // grade carrying it is scored like the plain grade.
                    lastRank = lastRank.replaceAll("pi", "");
                }

                if (StrUtil.isNotBlank(rank)) {
                    rank = rank.replaceAll("pi", "");
                }
                Integer lastRankScore = ContentConfig.levelMap.get(lastRank);
                Integer rankScore = ContentConfig.levelMap.get(rank);

                // If either grade has no score in ContentConfig.levelMap, the direction is unknown
                // and an empty string is returned.
                if (lastRankScore == null || rankScore == null) {
                    return "";
                }
                // A higher new score gives 调高, an equal one gives 不变 and a lower one gives 调低; for
                // example, old score 3 and new score 5 give 调高.
                return rankScore > lastRankScore ? "调高" : rankScore.equals(lastRankScore) ? "不变" : "调低";
            case "bond":
                String bondCode = JSONObject.getString("secCode");
                String name = JSONObject.getString("secName");

                // With both code and name the label is code(name), and with only the name just the
                // name is returned; every other combination gives an empty string.
                if (bondCode != null && name != null) {
                    return String.format("%s(%s)", bondCode, name);
                }
                if (name != null) {
                    return name;
                }
                if (bondCode != null) {
                    return "";
                }
                return "";
            case "subject":
                // typeNames defaults to an empty list, so a record without it yields an empty
                // string after joining.
                List<String> typeNames = (List<String>) JSONObject.getOrDefault("typeNames", new ArrayList<String>());
                return typeNames.stream().collect(Collectors.joining(","));
            case "windName":
                String windCode = null;
                String windName = null;
                // Share-freeze records use windcode and name, while bulletin records use windCode
                // and a windName array joined with commas; any other module leaves both null and
                // ends with an empty string.
                if (Objects.equals(moduleName, ModuleEnum.SHAREFROZEN.getName())) {
                    windCode = JSONObject.getString("windcode");
                    windName = JSONObject.getString("name");
                } else if (Objects.equals(moduleName, ModuleEnum.BULLETIN.getName())) {
                    windCode = JSONObject.getString("windCode");
                    JSONArray windNameJson = JSONObject.getJSONArray("windName");
                    if (windNameJson != null) {
                        windName = windNameJson.toJavaList(String.class).stream().collect(Collectors.joining(","));
                    }
                }

                if (windCode != null && windName != null) {
                    return String.format("%s(%s)", windCode, windName);
                }
                if (windName != null) {
                    return windName;
                }
                if (windCode != null) {
                    return windCode;
                }
                return "";
            case "isFinished":
            case "linktrade":
                if (value == null || StrUtil.isBlank("" + value)) {
                    return "";
                } else {
                    // Only a value equal to Integer 1 counts as 是; any other non-blank value,
                    // including the string "1", gives 否.
                    return Objects.equals(value, 1) ? "是" : "否";
                }
            case "isHistory":
                if (value == null || StrUtil.isBlank("" + value)) {
                    // Any non-blank value means 是 and null or blank means 否, whatever the value
                    // itself is.
                    return "否";
                } else {
                    return "是";
                }
            case "secName":
                String secCode = JSONObject.getString("secCode");
                String secName = JSONObject.getString("secName");
                // Same label rule as the bond case, except that a code alone is returned by itself
                // here.
                if (secCode != null && secName != null) {
                    return String.format("%s(%s)", secCode, secName);
                }
                if (secName != null) {
                    return secName;
                }
                if (secCode != null) {
                    return secCode;
                }
                return "";
            case "groupSystem":
                JSONArray groupSystem = JSONObject.getJSONArray("groupSystem");
                if (groupSystem != null && groupSystem.size() > 0) {
                    // Only the first group system's name is shown, and an absent or empty array
                    // gives an empty string.
                    return groupSystem.getJSONObject(0).getString("groupSystemName");
                }
                return "";
            case "implementExecutedPerson":
                return JSONObject.getString("implementExecutedPerson");
            default:
                return value;
        }
    }
}
