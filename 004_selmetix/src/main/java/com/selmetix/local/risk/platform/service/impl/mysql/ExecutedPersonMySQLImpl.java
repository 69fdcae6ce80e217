/*
 * Serves executed-person (court enforcement) records from MySQL for three kinds of input: a report
 * request, a RiskEventParam, or a GeneralInputParam. The two parameter types are first turned into
 * a GetReportRequest sorted by caseDate descending. Every path then runs formatParmas to expand a
 * schemeId into company codes, filling a scheme map as it goes. getSqlData next queries the
 * repository and renames columns, and the scheme map is used to enrich the rows before they are
 * returned. The bean is only created when datasource.use.executedPerson is set to mysql.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.ExecutedPersonService;
import com.selmetix.local.risk.platform.sync.repository.RiskExecutionMysqlRepository;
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

/*****************************
 * @description 被执行人实现
 ****************************/
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "executedPerson", havingValue = "mysql")
public class ExecutedPersonMySQLImpl implements ExecutedPersonService {

    private static final Logger log = LoggerFactory.getLogger(ExecutedPersonMySQLImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    private RiskExecutionMysqlRepository riskExecutionMysqlRepository;

    /**
     * The request's own params map is mutated by formatParmas, and the data is passed to
     * enrichment as a List, which both getSqlData return shapes are.
     */
    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        //格式化参数
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, requestDto.getWfcId());
        //返回请求sql结果
        RiskResponseEntity entity = getSqlData(requestDto);

        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        //转换为ServiceRetEntity
        ServiceRetEntity retEntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        return retEntity;
    }

    @Override
    public List getDataList(Object param) {
        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();
        if (param instanceof RiskEventParam) {
            RiskEventParam obj = (RiskEventParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        } else {
            GeneralInputParam obj = (GeneralInputParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        }

        //格式化参数
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, wfcId);
        //返回请求sql结果
        RiskResponseEntity entity = getSqlData(requestDto);

        // An empty result, including the empty array from getSqlData, yields a new empty list and
        // skips enrichment.
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ArrayList<>();
        }

        List jsonArray;
        // A list is used directly; a JSONObject result is read through its events array instead.
        if (entity.getData() instanceof List) {
            jsonArray = (List) entity.getData();
        } else {
            JSONObject jsonObject = (JSONObject) entity.getData();
            jsonArray = jsonObject.getJSONArray("events");
        }

        //开始转windName，windCode
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);
        return jsonArray;
    }

    /**
     * Builds a first-page-style request from the event parameters with caseDate descending and
     * report name ExecutedPerson_V1.
     */
    private GetReportRequest bulidParam(RiskEventParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("caseDate");
        requestDto.setSortInfo(sortInfo);

        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("ExecutedPerson_V1");

        Map<String, Object> params = new HashMap<>();
        params.put("local", true);
        params.put("companyCodes", param.getCompanyCodes());
        // schemeId is only added when non-empty, because formatParmas treats any non-null schemeId
        // as a request to expand the scheme.
        if (!ObjectUtil.isEmpty(param.getSchemeId())) {
            params.put("schemeId", param.getSchemeId());
        }
        params.put("startDate", param.getStartDate());
        params.put("endDate", param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }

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
        requestDto.setReportName("ExecutedPerson_V1");

        // Copies the caller's request map into a new HashMap, so adding local here does not alter
        // the caller's object.
        Map<String, Object> dto = (Map<String, Object>) param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * 格式化参数
     *
     * @param obj
     */
    private void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap, String wfcId) {
        List<String> companyCodes = new ArrayList<>();
        // The local flag is set on every call, even when no scheme is given.
        obj.getParams().put("local", true);
        if (obj.getParams().get("schemeId") != null) {
            String schemeId = obj.getParams().getOrDefault("schemeId", "").toString();
            // This call also fills schemeIdMap, which the callers later pass to
            // objectsAddWindCodeWindName.
            companyCodes = getchemeConstituents(schemeId, schemeIdMap, wfcId);
            if (obj.getParams().containsKey("companyCodes")) {
                List codes = (List) obj.getParams().get("companyCodes");
                if (codes == null || codes.size() < 1) {
                    obj.getParams().put("companyCodes", companyCodes);
                }
            } else {
                obj.getParams().put("companyCodes", companyCodes);
            }
        }
    }

    /**
     * 返回结果
     *
     * @param requestDto 入参
     * @return
     */
    public RiskResponseEntity getSqlData(GetReportRequest requestDto) {
        List<String> listCompanyCodes = (List<String>) requestDto.getParams().get("companyCodes");
        // Codes have backslashes and single quotes doubled and are joined inside single quotes
        // before reaching the repository.
        String companyCodes = "'" + StrUtil.join("','", new Object[]{escapeCodes(listCompanyCodes)}) + "'";
        // A missing date is passed on as the text "null" because of String.valueOf.
        String startDate = String.valueOf(requestDto.getParams().get("startDate"));
        String endDate = String.valueOf(requestDto.getParams().get("endDate"));
        int pageSize = requestDto.getPageInfo().getPageSize();
        // Converts the 1-based page to an offset, for example page 2 with size 50 gives 50.
        int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
        // The sort column is fixed to caseDate; only the direction from SortInfo is honoured.
        String sortType = "caseDate";
        String direction = sortDirection(requestDto.getSortInfo().getDirection());
        List<Map<String, Object>> list = riskExecutionMysqlRepository.getList(companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);
        if (list == null || list.size() == 0) {
            return RiskResponseEntity.getSuccessResponseWithData(JSONUtil.createArray());
        }
        ArrayList<JSONObject> list1 = new ArrayList<>();
        for (Map<String, Object> map : list) {
            // Unlike pledge rows, companyCode here is a single value, and it also serves as
            // punishObjectId.
            map.put("companyCode", map.get("COMPANYCODE"));
            map.put("eventId", null);
            map.put("punishObject", null);
            map.put("entityType", 0);
            map.put("court", map.get("courtName"));
            map.put("caseNo", map.get("CASENO"));
            // Every row is labelled as an enterprise with the fixed type code 489, whatever the
            // source row contains.
            map.put("punishObjectType", "企业");
            map.put("createTime", null);
            map.put("punishObjectId", map.get("COMPANYCODE"));
            map.put("id", map.get("OBJECT_ID"));
            map.put("time", map.get("updateTime"));
            map.put("punishObjectTypeCode", "489");
            // seqId and time are copied from lower-case source keys (seqid, updateTime), which are
            // then removed with the upper-case columns.
            map.put("seqId", map.get("seqid"));
            map.put("status", null);
            map.remove("COMPANYCODE");
            map.remove("courtName");
            map.remove("CASENO");
            map.remove("OBJECT_ID");
            map.remove("updateTime");
            map.remove("seqid");
            map.remove("OPDATE");
            map.remove("OPMODE");
            // Converting through Hutool JSON into fastjson gives each row the JSONObject type used
            // by the response list.
            list1.add(JSONObject.parseObject(JSONUtil.toJsonStr(map)));
        }
        return RiskResponseEntity.getSuccessResponseWithData(list1);
    }

    /**
     * Null input gives null and null elements stay null; for example A'B becomes A''B.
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
     * Keeps null, ASC or DESC in any case as given (untrimmed); anything else falls back to DESC.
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
     * @param wfcId
     * @return
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        // Unlike the pledge service, the scheme lookup here also receives wfcId; the returned keys
        // become the company code list, empty when the map is empty.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId, wfcId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

}
