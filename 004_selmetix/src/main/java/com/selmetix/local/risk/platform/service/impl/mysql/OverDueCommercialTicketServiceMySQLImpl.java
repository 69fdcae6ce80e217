/*
 * Serves the overdue commercial bill report from MySQL. getOverDueCommercialTicket settles on a
 * list of company codes, taken from the params or, if none are given, from a scheme, and rewrites
 * the params in place. It then calls getSqlData, which quotes the codes into an IN list, queries
 * the repository and renames the result columns to the response field names. When a scheme was
 * given, each row is then tagged with its own scheme constituent entry.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.OverDueCommercialTicketService;
import com.selmetix.local.risk.platform.sync.repository.RiskBillOverdueMysqlRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * Spring creates this bean only when datasource.use.overDueCommercialTicket equals mysql.
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "overDueCommercialTicket", havingValue = "mysql")
public class OverDueCommercialTicketServiceMySQLImpl implements OverDueCommercialTicketService {

    private static final Logger log = LoggerFactory.getLogger(OverDueCommercialTicketServiceMySQLImpl.class);
    @Autowired
    private RiskBillOverdueMysqlRepository riskBillOverdueMysqlRepository;

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public RiskResponseEntity getPenaltyForViolate(GetRiskRequest query) throws Exception {
        return null;
    }

    public JSONArray getSqlData(GetReportRequest requestDto) {
        // Each code is quoted separately; when the list is missing or empty the IN list becomes ''
        // so the SQL text is never an empty list.
        List<String> listCompanyCodes = (List<String>) requestDto.getParams().get("companyCodes");
        List<String> quotedCompanyCodes = new ArrayList<>();
        if (listCompanyCodes != null) {
            for (Object code : (List<?>) listCompanyCodes) {
                quotedCompanyCodes.add(quoteSqlLiteral(code));
            }
        }
        String companyCodes = quotedCompanyCodes.isEmpty() ? "''" : StrUtil.join(",", quotedCompanyCodes);
        String startDate = String.valueOf(requestDto.getParams().get("startDate"));
        String endDate = String.valueOf(requestDto.getParams().get("endDate"));
        int pageSize = requestDto.getPageInfo().getPageSize();
        // Offset from getPageNo: page 2 with size 50 starts at row 50.
        int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
        // The sort column is fixed, and direction is limited to two values: only a trimmed,
        // case-insensitive "asc" yields asc and anything else yields desc, so request text never
        // reaches the ORDER BY.
        String sortType = "pubDate";
        String direction = "asc".equalsIgnoreCase(StrUtil.trim(requestDto.getSortInfo().getDirection())) ? "asc" : "desc";
        List<Map<String, Object>> list = riskBillOverdueMysqlRepository.getList(companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);
        JSONArray list1 = JSONUtil.createArray();
        // Each row map is reshaped in place: values are copied to response keys before their
        // source columns are removed, and fields with no source column are filled with "" or null.
        for (Map<String, Object> map : list) {
            //定义返回类型
            map.put("dueAmountAcceptor", null);
            map.put("industry_GB", "");
            map.put("acceptor", map.get("companyName"));
            map.put("city", "");
            map.put("totalDueAmountAcceptor", null);
            map.put("cityCode", "");
            map.put("provinceCode", "");
            map.put("announcementDate", map.get("pubDate"));
            map.put("closingDate", map.get("endDate"));
            map.put("industryCode", "");
            map.put("bank", map.get("bankName"));
            map.put("regionCode", "");
            map.put("province", "");
            map.put("dueAmount", map.get("overdueBalance"));
            map.put("totalDueAmount", map.get("overdueTotalAmount"));
            map.put("acceptorCode", "");
            map.put("region", "");
            map.put("seqId", map.get("object_id"));
            map.remove("companyName");
            map.remove("pubDate");
            map.remove("endDate");
            map.remove("overdueBalance");
            map.remove("overdueTotalAmount");
            map.remove("object_id");
            map.remove("ACCEPTANCEBALANCE");
            map.remove("ACCEPTANCETOTALAMOUNT");
            map.remove("OPDATE");
            map.remove("OPMODE");
            list1.add(map);
        }
        return list1;
    }

    /**
     * Wraps the value in single quotes after doubling backslashes and single quotes, so O'Neil
     * becomes 'O''Neil'; a null value becomes the text null inside quotes.
     */
    private static String quoteSqlLiteral(Object value) {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
    }

    @Override
    public ServiceRetEntity getOverDueCommercialTicket(GetReportRequest query) throws Exception {
        // The caller's params map is modified in place by the steps below.
        Map<String, Object> params = query.getParams();
        // 要素筛选
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        // The default applies only when the key is absent; a key mapped to null still yields null,
        // handled in the else branch.
        List companyCodes1 = (List<String>) params.getOrDefault("companyCodes", new ArrayList<>());
        List<String> companyCodes = new ArrayList<>();
        //以下处理逻辑，统一
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("getCourtSession get_company_codes_by_scheme schemeId: {}", schemeId);
            if (CollUtil.isEmpty(companyCodes1)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
            } else {
                companyCodes = companyCodes1;
            }
        } else {
            companyCodes = companyCodes1 == null ? new ArrayList<>() : companyCodes1;
        }
        // needContent defaults to 1 but keeps any value already present.
        params.putIfAbsent("needContent", 1);
        // getSqlData reads the codes from the companyCodes key, and the scheme id is dropped from
        // params once the codes are known.
        params.put("companyCodes", companyCodes);
        params.remove("schemeId");
        params.put("local", true);
        query.setReportName("OverDueCommercialTicket");
        query.setParams(params);
        query.setSchemeId(null);
        JSONArray events = getSqlData(query);

        try {
            if (StrUtil.isNotBlank(schemeId)) {
                // Each row gets a map holding only its own company's constituent entry, or an
                // empty map when that company is not in the scheme; an exception here is only
                // logged, and the rows annotated so far are still returned.
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
                if (CollUtil.isNotEmpty(events)) {
                    for (int i = 0; i < events.size(); i++) {
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        JSONObject legalRiskEvent = events.getJSONObject(i);
                        String companyCode = legalRiskEvent.getStr("companyCode");
                        if (schemeConstituentsMap.containsKey(companyCode)) {
                            resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                        }
                        legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                    }
                }
            }
        } catch (Exception e) {
            log.error("transform windNameWindCode Exception: ", e);
        }

        return ServiceRetEntity.success(events);
    }
}
