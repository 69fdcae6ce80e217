/*
 * Builds a paged guarantee-event list from MySQL, and is the active bean when
 * "datasource.use.guarantee" is "mysql". Both getDataList overloads follow the same path: obtain a
 * GetReportRequest (given, or built from a RiskEventParam or GeneralInputParam), run formatParmas
 * to turn a schemeId into company codes and fill the scheme map, call getSqlData for the rows,
 * then let CompanyCodeUtils add wind code and name details. formatParmas must run before
 * getSqlData, because getSqlData reads companyCodes from params and has no scheme handling of its
 * own.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.GuaranteeService;
import com.selmetix.local.risk.platform.sync.repository.RiskShareGuaranteeMysqlRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "guarantee", havingValue = "mysql")
public class GuaranteeServiceMySQLImpl implements GuaranteeService {

    private static final Logger log = LoggerFactory.getLogger(GuaranteeServiceMySQLImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private RiskShareGuaranteeMysqlRepository riskShareGuaranteeMysqlRepository;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // Filled with company code to constituents entries when a scheme is given, and reused for
        // enrichment below.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, requestDto.getWfcId());

        RiskResponseEntity entity = getSqlData(requestDto);
        // getSqlData returns an empty array when nothing matches, so this check returns an empty
        // entity before the type branch runs.
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ServiceRetEntity<>();
        }
        JSONArray jsonArray = new JSONArray();
        // Data may be an array of events or an object holding them under "events"; both cases are
        // reduced to one JSONArray.
        if (entity.getData() instanceof JSONArray) {
            jsonArray = (JSONArray) entity.getData();
        } else {
            JSONObject jsonObject = (JSONObject) entity.getData();
            jsonArray = jsonObject.getJSONArray("events");
        }
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);


        // The error code and message pass through from the query response, with the enriched array
        // as data.
        ServiceRetEntity retEntity = new ServiceRetEntity<>(entity.getErrorCode(), entity.getErrorMessage(), jsonArray);

        return retEntity;
    }

    @Override
    public List getDataList(Object param) {
        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();
        // Any parameter that is not a RiskEventParam is cast to GeneralInputParam, so any other
        // type fails here with ClassCastException.
        if (param instanceof RiskEventParam) {
            RiskEventParam obj = (RiskEventParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        } else {
            GeneralInputParam obj = (GeneralInputParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        }
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, wfcId);
        log.info("GuaranteeServiceAPIImpl:{}", JSON.toJSONString(requestDto));
        RiskResponseEntity entity = getSqlData(requestDto);
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ArrayList<>();
        }
        JSONArray jsonArray = new JSONArray();
        if (entity.getData() instanceof JSONArray) {
            jsonArray = (JSONArray) entity.getData();
        } else {
            JSONObject jsonObject = (JSONObject) entity.getData();
            jsonArray = jsonObject.getJSONArray("events");
        }
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);
        return jsonArray;
    }

    //RiskEventParam传参封装
    private GetReportRequest bulidParam(RiskEventParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        // getSqlData honours only the direction; it always orders by ANN_DT regardless of this
        // sort type.
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("caseDate");
        requestDto.setSortInfo(sortInfo);

        PageInfo pageInfo = new PageInfo();
        // The page number is stored as pageNo, which getSqlData uses to compute the offset.
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("Guarantee");

        Map<String, Object> params = new HashMap<>();
        params.put("local", true);
        // Scheme, company codes and dates are copied as given; formatParmas later swaps schemeId
        // for the scheme's company codes.
        params.put("companyCodes", param.getCompanyCodes());
        params.put("schemeId", param.getSchemeId());
        params.put("startDate", param.getStartDate());
        params.put("endDate", param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }

    //GeneralInputParam传参封装
    private GetReportRequest bulidParam(GeneralInputParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("caseDate");
        requestDto.setSortInfo(sortInfo);

        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("Guarantee");

        // The request map is copied into a new map, so the puts below and in formatParmas leave
        // the caller's map unchanged. Its keys are used directly as report params.
        Map<String, Object> dto = (Map<String, Object>) param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * Mutates the request's params in place. It sets "local", and when schemeId is non-blank it
     * fills companyCodes from the scheme unless the caller already gave a non-empty list, then
     * removes schemeId. The logged list is the scheme's codes, and is empty when no scheme was
     * given.
     */
    private void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap, String wfcId) {
        List<String> companyCodes = new ArrayList<>();
        String schemeId = Convert.toStr(obj.getParams().get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        obj.getParams().put("local", true);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            companyCodes = getchemeConstituents(schemeId, schemeIdMap, wfcId);
            // A key present with null or an empty list is treated like a missing key. For example,
            // companyCodes [] is replaced by the scheme's codes, while ["C1"] is kept.
            if (obj.getParams().containsKey("companyCodes")) {
                List codes = (List) obj.getParams().get("companyCodes");
                if (codes == null || codes.size() < 1) {
                    obj.getParams().put("companyCodes", companyCodes);
                }
            } else {
                obj.getParams().put("companyCodes", companyCodes);
            }

            obj.getParams().remove("schemeId");
        }
        log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
    }

    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        // The wfcId is forwarded with the scheme id to the lookup, and the resulting map keys
        // become the company code list.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId, wfcId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

    public RiskResponseEntity getSqlData(GetReportRequest requestDto) {

        // Reads the companyCodes set by formatParmas; toQuotedInList treats a null list as empty.
        List<String> listCompanyCodes = (List<String>) requestDto.getParams().get("companyCodes");
        String companyCodes = toQuotedInList(listCompanyCodes);
        // String.valueOf turns an absent date into the text "null" rather than a Java null.
        String startDate = String.valueOf(requestDto.getParams().get("startDate"));
        String endDate = String.valueOf(requestDto.getParams().get("endDate"));
        int pageSize = requestDto.getPageInfo().getPageSize();
        // pageNo is 1-based, so pageNo 2 with pageSize 10 gives offset 10.
        int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
        String sortType = "ANN_DT";
        // Only a direction equal to "ASC", in any case after trimming, sorts ascending. Null,
        // blank or any other value gives DESC, and the sort column is fixed to ANN_DT.
        String direction = "ASC".equalsIgnoreCase(StrUtil.trim(requestDto.getSortInfo().getDirection())) ? "ASC" : "DESC";
        List<Map<String, Object>> list = riskShareGuaranteeMysqlRepository.getList(
                companyCodes, startDate, endDate, startNum, pageSize, sortType, direction
        );
        if (list != null && 0 != list.size()) {
            JSONArray list1 = new JSONArray();
            for (Map<String, Object> map :
                    list) {
                // Each row is rewritten in place. Database columns are copied to API field names,
                // fields the source lacks are set to fixed placeholders, and the raw columns are
                // then removed so they do not appear in the output.
                map.put("endDate", map.get("END_DT"));
                map.put("companyName", null);
                map.put("regionName", null);
                map.put("guarantee", map.get("GUARANTOR"));
                map.put("vouchee", map.get("SECUREDPARTY"));
                map.put("bankName", null);
                map.put("industryCode", null);
                map.put("guaranteeId", null);
                map.put("dataId", null);
                map.put("id", map.get("OBJECT_ID"));
                map.put("warranteeId", null);
                map.put("seqId", "0");
                map.put("industryName", null);
                map.put("period", map.get("TERM"));
                map.put("amount", "");
                map.put("entityType", 0);
                // AMOUNT is divided by 10000 as a float, so 2500000 becomes 250.0; a null AMOUNT
                // becomes an empty string.
                map.put("guaranteeAmount", map.get("AMOUNT") == null ? "" : (float) Convert.toFloat(map.get("AMOUNT")) / 10000);
                map.put("isFinished", map.get("IS_COMPLETE"));
                map.put("areaCode", null);
                map.put("bankId", null);
                map.put("createTime", null);
                map.put("bankCompanyId", null);
                map.put("style", map.get("METHOD"));
                map.put("time", map.get("ANN_DT"));
                map.put("linktrade", "1.0");
                map.put("currencyCode", map.get("CRNCY_CODE"));
                map.put("startDate", map.get("START_DT"));
                map.put("financialCorp", "0");
                // These removals must come after the copies above, because several of the puts
                // read these same keys.
                map.remove("SECUREDPARTY");
                map.remove("GUARANTOR");
                map.remove("OBJECT_ID");
                map.remove("METHOD");
                map.remove("ANN_DT");
                map.remove("CRNCY_CODE");
                map.remove("S_INFO_WINDCODE");
                map.remove("RELATION2");
                map.remove("OVERDUE_AMOUNT");
                map.remove("SEQUENCE");
                map.remove("OPDATE");
                map.remove("IS_OVERDUE");
                map.remove("REPORT_PERIOD");
                map.remove("OPMODE");
                map.remove("RELATION");
                map.remove("IS_RELATED");
                map.remove("S_INFO_COMPCODE");
                map.remove("TRADE_DT");
                map.remove("TERM");
                map.remove("START_DT");
                map.remove("AMOUNT");
                map.remove("IS_COMPLETE");
                map.remove("END_DT");

                // Each row is converted through hutool JSON text and parsed by fastjson, so the
                // result holds fastjson JSONObjects.
                list1.add(JSONObject.parseObject(JSONUtil.toJsonStr(map)));
            }
            return RiskResponseEntity.getSuccessResponseWithData(list1);
        }
        // No rows yields an empty hutool array, which the empty check in getDataList catches.
        return RiskResponseEntity.getSuccessResponseWithData(JSONUtil.createArray());
    }

    /**
     * Builds the text of a SQL IN list. Backslashes and single quotes inside each code are
     * doubled, and each code is wrapped in single quotes, so [A1, O'B] becomes 'A1','O''B'. A null
     * list is treated as empty.
     */
    private static String toQuotedInList(List<String> codes) {
        List<String> quoted = new ArrayList<>();
        if (codes != null) {
            for (Object code : codes) {
                quoted.add(String.valueOf(code).replace("\\", "\\\\").replace("'", "''"));
            }
        }
        return "'" + StrUtil.join("','", quoted) + "'";
    }


}
