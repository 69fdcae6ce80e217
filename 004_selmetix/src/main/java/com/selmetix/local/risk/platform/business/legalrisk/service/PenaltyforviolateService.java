/*
 * Turns violation-penalty rows into a paged list of JSON events for legal-risk queries. queryData
 * resolves the company codes and builds one SQL condition string with buildQuery. It uses that
 * string both to read one page of penalty rows and to count the total. It then loads the penalty
 * texts for the page's relation ids in one call and maps each row to a PenaltyForViolateNew,
 * serialized to a JSONObject. buildQuery routes every request value it embeds through escapeSql or
 * joinQuoted, so quotes and backslashes in codes or dates are escaped.
 */
package com.selmetix.local.risk.platform.business.legalrisk.service;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.sync.model.penaltyforviolate.penalty_text;
import com.selmetix.local.risk.platform.sync.model.penaltyforviolate.risk_sec_penalies;
import com.selmetix.local.risk.platform.sync.repository.IPenaltyforviolateRepository;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.model.legalrisk.PenaltyForViolateNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PenaltyforviolateService {
    private static final Logger logger = LoggerFactory.getLogger(PenaltyforviolateService.class);
    /**
     * Supplies the paged row query, the total count and the penalty-text lookup, all driven by the
     * condition string from buildQuery.
     */
    @Autowired
    IPenaltyforviolateRepository penaltyforviolateRepository;

    /**
     * Resolves the request's company codes, scheme id and sector ids into a flat list of codes.
     */
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    /**
     * Returns the page of events plus the total over all matching rows, so the caller can page
     * without another count call.
     */
    public LegalRiskWrapper queryData(GetRiskRequest query) {
        List<String> companyCodes = companyCodeUtils.getCompanyCodes(query.getCompanyCodes(), query.getSchemeId(), query.getSectorIdList(), null);
        // A null code list ends the call only when a scheme id was given; otherwise an empty list
        // makes buildQuery add no company filter.
        if (companyCodes == null) {
            if (!StringUtils.isBlank(query.getSchemeId())) {
                //传了模板id 且查不到代码 直接返回空数据
                return new LegalRiskWrapper<>();
            }
            companyCodes = new ArrayList<>();
        }
        String queryWhere = buildQuery(companyCodes, query.getParams());
        // Defaults a missing PageInfo before its page number and size are read below.
        if (query.getPageInfo() == null) {
            query.setPageInfo(new PageInfo());
        }
        int startNo = query.getPageInfo().getPageNo();
        int pageSize = query.getPageInfo().getPageSize();
        // Page numbers are 1-based: pageNo 3 with pageSize 20 gives offset 40 and reads rows 41 to
        // 60.
        List<risk_sec_penalies> datas = penaltyforviolateRepository.query(queryWhere, (startNo - 1) * pageSize, pageSize);

        LegalRiskWrapper ret = new LegalRiskWrapper<>();
        ret.setTotal(penaltyforviolateRepository.count(queryWhere));
        List<JSONObject> esRet = new ArrayList<>();
        // An empty page still carries the total set just above, together with an empty event list.
        if (CollectionUtils.isEmpty(datas)) {
            ret.setLegalRiskEvents(esRet);
            return ret;
        }

        // All relation ids of the page are joined so every text is fetched in one repository call
        // instead of one per row.
        String ids = CodeHelper.joinByMysqlInt(datas.stream().map(o -> o.getRelationid()).collect(Collectors.toList()));
        List<penalty_text> texts = penaltyforviolateRepository.getPenaltyText(ids);
        // Same rule as in buildQuery: a missing key yields "announcedate", which is not blank and
        // so becomes "punishdate"; only an explicitly blank value keeps "announcedate".
        String dateType = (String) query.getParams().getOrDefault("dateType", "announcedate");
        if (StringUtils.isBlank(dateType)) {
            dateType = "announcedate";
        } else {
            dateType = "punishdate";
        }


        for (risk_sec_penalies item : datas) {
            PenaltyForViolateNew doc = new PenaltyForViolateNew();
            doc.setId(item.getObject_id());
            doc.setCompanyCode(item.getCompanycode());
            doc.setCompanyName(item.getCompanyname());
            doc.setDataId(String.valueOf(item.getSeqid()));
            doc.setSeqId(item.getSeqid());

            //时间需要使用公告表的值
            String time = item.getAnnouncedate();
            if (dateType.equals("punishdate")) {
                time = item.getAnnouncedate();
            }
            doc.setTime(time);

            doc.setPunishObjectName(item.getPunishobjectname());
            doc.setAssociation(item.getAssociation());
            doc.setPunishTitle(item.getPunishtitle());
            doc.setPunishDate(item.getPunishdate());
            // A code string "A,B" becomes the list [A, B], while the map below keys the whole
            // unsplit "A,B" to the category name.
            doc.setPunishCategoryCode(Arrays.asList(item.getPunishcategorycode().split(",")));
            Map<String, String> obj = new HashMap<>();
            obj.put(item.getPunishcategorycode(), item.getPunishcategoryname());
            doc.setPunishCategory(obj);

            //去拿文本里的值
            penalty_text text = texts.stream().filter(o -> o.getRelationid() == item.getRelationid()).findFirst().orElse(null);
            // Without a matching text the illegal result and behavior stay unset, so their flags
            // below are not set either.
            if (text != null) {
                doc.setIllegalResult(text.getIllegalresult());
                doc.setIllegalBehavior(text.getIllegalbehavior());
            }


            doc.setPunishReasonCode(Arrays.asList(item.getPunishreasoncode().split(",")));
            Map<String, String> obj2 = new HashMap<>();
            obj2.put(item.getPunishreasoncode(), item.getPunishreason());
            doc.setPunishReason(obj2);

            doc.setPunishAmount(String.valueOf(item.getPunishamount()));
            doc.setPunishDecisionNo(item.getPunishdecisionno());
            doc.setPunishBasis(item.getPunishbasis());
            doc.setPunishOrg(item.getPunishorg());
            doc.setPunishObjectId(item.getPunishobjectid());
            doc.setAnnounceDate(item.getAnnouncedate());
            doc.setPunishOrgTypeCode(item.getPunishorgtypecode());
            doc.setPunishId(item.getPunishid());
            // This replaces the association set earlier, so the serialized association is the
            // name.
            doc.setAssociation(item.getAssociationname());

            doc.setRelationId(String.valueOf(item.getRelationid()));
            doc.setPunishBasis(item.getPunishbasis());
            //非空判断
            if (!StringUtils.isEmpty(doc.getPunishBasis())) {
                doc.setPunishBasisFlag(1);
            }
            if (!StringUtils.isEmpty(doc.getIllegalResult())) {
                doc.setIllegalResultFlag(1);
            }

            //illegal_behavior非空判断
            if (!StringUtils.isEmpty(doc.getIllegalBehavior())) {
                doc.setIllegalBehaviorFlag(1);
            }

            // The round trip through a JSON string turns the bean into a JSONObject keyed by its
            // serialized property names.
            esRet.add(JSONObject.parseObject(JSONObject.toJSONString(doc)));
        }
        ret.setLegalRiskEvents(esRet);

        return ret;
    }

    /**
     * Each optional filter appends a clause ending in "and ", so the date-range clause that is
     * always appended closes the chain; the order-by clause is part of the returned string too.
     */
    private String buildQuery(List<String> companyCodes, Map<String, Object> params) {
        StringBuilder sql = new StringBuilder();
        // A list whose first code is "fakeCompanyCode" skips the company filter entirely, as an
        // empty list does.
        if (!CollectionUtils.isEmpty(companyCodes) && !companyCodes.get(0).equals("fakeCompanyCode")) {
            sql.append(" companyCode in ( " + joinQuoted(companyCodes) + ") and ");
        }

        // 穿透类别
        if (params.containsKey("association")) {
            List<String> association = (List<String>) params.get("association");
            //深度挖掘穿透类型
            if (!CollectionUtils.isEmpty(association)) {
                sql.append(" association in (" + joinQuoted(association) + ") and ");
            }

        }

        if (params.containsKey("punishOrg")) {
            List<String> punishOrg = (List<String>) params.get("punishOrg");
            if (!CollectionUtils.isEmpty(punishOrg)) {
                sql.append(" punishorgtypecode in (" + joinQuoted(punishOrg) + ") and ");
            }

        }

        // FIND_IN_SET matches one code inside a comma-separated column; the codes are OR-ed inside
        // one bracket, so a row matches if it has any of them.
        if (params.containsKey("punishReason")) {
            List<String> punishReason = (List<String>) params.get("punishReason");
            if (punishReason.size() > 0) {
                sql.append("( ");
                for (String code : punishReason) {
                    sql.append(" FIND_IN_SET('" + escapeSql(code) + "', punishreasoncode) OR ");
                }
                // Removes the trailing "OR " (three characters): codes [a, b] give "(
                // FIND_IN_SET('a', punishreasoncode) OR  FIND_IN_SET('b', punishreasoncode) ) and
                // ".
                sql.delete(sql.length() - 3, sql.length());
                sql.append(") and ");
            }
        }

        if (params.containsKey("punishCategory")) {
            List<String> punishReason = (List<String>) params.get("punishCategory");
            if (punishReason.size() > 0) {
                sql.append("( ");
                for (String code : punishReason) {
                    sql.append(" FIND_IN_SET('" + escapeSql(code) + "', punishcategorycode) OR ");
                }
                sql.delete(sql.length() - 3, sql.length());
                sql.append(") and ");
            }
        }

        //获取时间范围，
        String[] defaultDate = DateTimeUtilitis.lastWeekEventTime();
        // Missing bounds fall back to the pair from lastWeekEventTime, read as [start, end]; both
        // bounds are inclusive.
        String startDate = (String) params.getOrDefault("startDate", defaultDate[0]);
        String endDate = (String) params.getOrDefault("endDate", defaultDate[1]);

        String dateType = (String) params.getOrDefault("dateType", "announcedate");
        if (StringUtils.isBlank(dateType)) {
            dateType = "announcedate";
        } else {
            //取值不为空的情况下，一律按照处罚时间
            dateType = "punishdate";
        }


        // The same column chosen by dateType is used for the range and, next, for the descending
        // order.
        sql.append(" " + dateType + " >= '" + escapeSql(startDate) + "' and " + dateType + " <= '" + escapeSql(endDate) + "' ");

        sql.append(" order by " + dateType + " desc ");

        return sql.toString();
    }

    // 转义拼入SQL字符串字面量中的值
    private static String escapeSql(String value) {
        // Backslashes are doubled and single quotes doubled: O'Neil becomes O''Neil and a\b
        // becomes a\\b; null stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    // 将值逐个转义后拼接为SQL字符串字面量列表
    private static String joinQuoted(java.util.Collection<?> values) {
        // Each value is quoted after escaping: [a, b'c] gives 'a','b''c'; an empty collection
        // gives an empty string.
        return values.stream().map(v -> "'" + escapeSql(String.valueOf(v)) + "'").collect(Collectors.joining(","));
    }

    public int queryDataCount(GetRiskRequest query) {
        return 0;
    }

}
