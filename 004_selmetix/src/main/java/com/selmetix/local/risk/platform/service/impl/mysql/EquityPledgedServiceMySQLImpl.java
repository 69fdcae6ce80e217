/*
 * Answers an equity-pledge report request by reading pledge rows from MySQL and reshaping them
 * into the field layout the risk platform expects. getDBReport resolves a scheme into its
 * constituent company codes when the caller gave none, and writes them into the shared params map.
 * getSqlData then turns params and paging into repository arguments and renames each row's
 * columns. Finally the scheme map filled during resolution is handed to companyCodeUtils to enrich
 * the returned rows. The bean is only created when datasource.use.equitypledged is set to mysql.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.EquityPledgedService;
import com.selmetix.local.risk.platform.sync.repository.RiskEquityPledgeMysqlRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/*****************************
 * @description 股权质押实现
 ****************************/
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "equitypledged", havingValue = "mysql")
public class EquityPledgedServiceMySQLImpl implements EquityPledgedService {

    private static final Logger log = LoggerFactory.getLogger(EquityPledgedServiceMySQLImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    private RiskEquityPledgeMysqlRepository riskEquityPledgeMysqlRepository;


    /**
     * Unpacks the request into its four parts and delegates, so both entry points share one path.
     */
    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        return getDBReport(requestDto.getReportName(), requestDto.getParams(),
                requestDto.getPageInfo(), requestDto.getSortInfo());
    }


    /**
     * Rebuilds a GetReportRequest around the caller's own params map, so every change made below
     * (companyCodes, local) is visible to the caller afterwards.
     */
    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        //格式化参数
        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // A missing schemeId becomes an empty string, so the blank check below skips scheme lookup
        // instead of failing on null.
        String schemeId = Objects.toString(params.get("schemeId"), "");
        // Codes the caller passed explicitly take priority; scheme constituents are only used when
        // this list is null or empty.
        List<String> companyCodes = (List<String>) params.get("companyCodes");
        log.info(" schemeId: {}", schemeId);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            // Besides returning the codes, this fills schemeIdMap, which is reused at the end to
            // enrich the result rows.
            List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
            if (CollectionUtils.isEmpty(companyCodes)) {
                params.put("companyCodes", companyCodesByScheme);
                log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
            }
        }
        //schemeId reset
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);
        params.put("local", true);
        //查询数据库
        RiskResponseEntity entity = getSqlData(requestDto);
        //转换为ServiceRetEntity
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        // Both success paths of getSqlData return a list (a Hutool JSONArray when empty, an
        // ArrayList otherwise), so enrichment normally runs.
        if (entity.getData() instanceof List) {
            companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        }
        return destEnntity;
    }

    /**
     * 返回结果
     *
     * @param requestDto 入参
     * @return
     */
    public RiskResponseEntity getSqlData(GetReportRequest requestDto) {
        List<String> listCompanyCodes = (List<String>) requestDto.getParams().get("companyCodes");
        // Each code has its backslashes and single quotes doubled before being joined inside
        // single quotes for the repository's IN-style filter.
        String companyCodes = "'" + StrUtil.join("','", new Object[]{escapeCodes(listCompanyCodes)}) + "'";
        // String.valueOf turns a missing date into the text "null", which is what the repository
        // then receives.
        String startDate = String.valueOf(requestDto.getParams().get("startDate"));
        String endDate = String.valueOf(requestDto.getParams().get("endDate"));
        int pageSize = requestDto.getPageInfo().getPageSize();
        // Converts a 1-based page number to a row offset, for example page 3 with size 20 gives
        // 40; page 1 gives 0.
        int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
        // The sort column is always REGDATE; the sortType in SortInfo is not consulted, only its
        // direction.
        String sortType = "REGDATE";
        String direction = sortDirection(requestDto.getSortInfo().getDirection());

        List<Map<String, Object>> list = riskEquityPledgeMysqlRepository.getList(companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);
        // A null or empty result is reported as success with an empty array rather than an error.
        if (list == null || list.size() == 0) {
            return RiskResponseEntity.getSuccessResponseWithData(JSONUtil.createArray());
        }
        ArrayList<JSONObject> list1 = new ArrayList<>();
        for (Map<String, Object> map : list) {
            // companyCode holds three codes in the order pledgor, pledged company, pledgee, so a
            // row can match any of the parties.
            map.put("companyCode", Arrays.asList(map.get("PLEDGORCODE"), map.get("COMPANYCODE"), map.get("PLEDGEECODE")));
            map.put("pledgorTargetCode", map.get("COMPANYCODE"));
            map.put("regStatus", map.get("REGISTRATIONSTATUS"));
            // Fields the pledge table does not provide are still emitted with empty or null values
            // so every row has the same keys.
            map.put("pledgorId", "");
            map.put("pledgeeId", "");
            map.put("docId", map.get("OBJECT_ID"));
            map.put("entityType", 1);
            map.put("pledgeAmount", map.get("PLEDGEAMOUNT"));
            map.put("regDate", map.get("REGDATE"));
            map.put("updateTime", null);
            map.put("pledgorName", map.get("PLEDGORNAME"));
            map.put("failureDate", "");
            map.put("pledgorCode", map.get("PLEDGORCODE"));
            map.put("pubDate", map.get("PUBDATE"));
            map.put("pledgeeCode", map.get("PLEDGEECODE"));
            map.put("regNum", map.get("REGISTRATIONNO"));
            map.put("createTime", null);
            map.put("pledgeeName", map.get("PLEDGEENAME"));
            map.put("seqId", map.get("OBJECT_ID"));
            map.put("pledgorTargetName", map.get("COMPANYNAME"));
            map.put("status", 1);
            // Source columns are removed after being copied so only the renamed keys remain;
            // OPDATE and OPMODE are dropped without being mapped.
            map.remove("COMPANYCODE");
            map.remove("REGISTRATIONSTATUS");
            map.remove("OBJECT_ID");
            map.remove("PLEDGEAMOUNT");
            map.remove("REGDATE");
            map.remove("PLEDGORNAME");
            map.remove("PLEDGORCODE");
            map.remove("PUBDATE");
            map.remove("PLEDGEECODE");
            map.remove("REGISTRATIONNO");
            map.remove("PLEDGEENAME");
            map.remove("COMPANYNAME");
            map.remove("OPDATE");
            map.remove("OPMODE");

            // Round-trips the map through Hutool JSON to produce a fastjson JSONObject, the
            // element type the response list carries.
            list1.add(JSONObject.parseObject(JSONUtil.toJsonStr(map)));
        }

        return RiskResponseEntity.getSuccessResponseWithData(list1);
    }

    /**
     * Returns null for a null list and keeps null elements; for example O'Neil becomes O''Neil and
     * a single backslash becomes two.
     */
    private static List<String> escapeCodes(List<?> codes) {
        if (codes == null) {
            return null;
        }
        List<String> escaped = new ArrayList<>(codes.size());
        for (Object code : codes) {
            escaped.add(code == null ? null : code.toString().replace("\\", "\\\\").replace("'", "''"));
        }
        return escaped;
    }

    /**
     * Null, ASC or DESC in any case is returned unchanged (not upper-cased or trimmed); any other
     * value, such as "random", becomes DESC.
     */
    private static String sortDirection(String direction) {
        if (direction == null || "ASC".equalsIgnoreCase(direction.trim()) || "DESC".equalsIgnoreCase(direction.trim())) {
            return direction;
        }
        return "DESC";
    }

    /**
     * schemeId转组合内公司
     *
     * @param schemeId
     * @return
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        // Keys of the scheme map are company codes, so the key set is the constituent list; an
        // empty map yields an empty list.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));

        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
