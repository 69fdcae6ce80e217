/*
 * Serves equity freeze records from MySQL, either for a GetReportRequest or for a RiskEventParam /
 * GeneralInputParam that bulidParam first converts into one. Each path runs formatParmas, which
 * resolves a scheme into company codes and fills a shared schemeIdMap. It then runs getSqlData,
 * which queries the repository and renames raw columns into the response shape. Finally,
 * addWindCodeWindName uses the same schemeIdMap to attach constituent info per row. formatParmas
 * must run before getSqlData, because getSqlData reads only the companyCodes param, never
 * schemeId.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.ShareFrozenService;
import com.selmetix.local.risk.platform.sync.repository.RiskEquityFreezeMysqlRepository;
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
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/********************************************************************
 * <p>说明：数据源mysql实现类</p>
 ********************************************************************
 */

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "shareLockup", havingValue = "mysql")
public class ShareFrozenServiceMySQLImpl implements ShareFrozenService {

    private static final Logger log = LoggerFactory.getLogger(ShareFrozenServiceMySQLImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private RiskEquityFreezeMysqlRepository riskEquityFreezeMysqlRepository; //数据源

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // Filled by formatParmas and read back by addWindCodeWindName, so both calls must receive
        // this same map.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, requestDto.getWfcId());
        RiskResponseEntity entity = getSqlData(requestDto);
        // An empty result is returned as an empty JSON array, and scheme decoration is skipped.
        if (ObjectUtil.isEmpty(entity.getData())) {
            return ServiceRetEntity.success(JSONUtil.createArray());
        }
        addWindCodeWindName((List) entity.getData(), schemeIdMap);
        // Keeps the error code and message from getSqlData, with the now-decorated row list as
        // data.
        ServiceRetEntity retEntity = new ServiceRetEntity<>(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        return retEntity;
    }

    /**
     * sql 版本使用的是 List
     *
     * @param param
     * @return
     */
    @Override
    public List getDataList(Object param) {
        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();
        // Any argument that is not a RiskEventParam is cast to GeneralInputParam; a different type
        // would throw ClassCastException here.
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
        RiskResponseEntity entity = getSqlData(requestDto);
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ArrayList();
        }
        addWindCodeWindName((List) entity.getData(), schemeIdMap);
        return (List) entity.getData();
    }


    /**
     * 添加方案成分股信息
     *
     * @param ret
     * @param schemeMaps
     */
    private void addWindCodeWindName(List ret, Map<String, List<TB_SchemeConstituents>> schemeMaps) {
        try {
            // Each row gets a schemeConstituentsMap with at most one entry. The row's holderId is
            // looked up first, and equityId only when the holder is not a constituent. Rows
            // matching neither get an empty map.
            for (Object obj : ret) {
                Map dbobj = (Map) obj;
                Map<String, List<TB_SchemeConstituents>> mapMyWarning = new HashMap<>();
                String companyCode = (String) dbobj.get("holderId");
                List<TB_SchemeConstituents> tbSchemeConstituents = schemeMaps.get(companyCode);
                if (tbSchemeConstituents != null) {
                    mapMyWarning.put(companyCode, tbSchemeConstituents);
                } else {
                    String code = (String) dbobj.get("equityId");
                    tbSchemeConstituents = schemeMaps.get(code);
                    if (tbSchemeConstituents != null) {
                        mapMyWarning.put(code, tbSchemeConstituents);
                    }
                }
                dbobj.put("schemeConstituentsMap", mapMyWarning);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so rows handled before the error keep their map
            // and the rest get none.
            log.error("penaltyForViolate addWindCodeWindName error,", e);
        }
    }

    /**
     * 类型转换
     *
     * @param param
     * @return
     */
    private GetReportRequest bulidParam(RiskEventParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        // getSqlData uses only the direction; it always sorts on publishTime, whatever sortType is
        // set here.
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        // The event's pageNum becomes the 1-based pageNo from which getSqlData computes the row
        // offset.
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("NewShareLockup");
        Map<String, Object> params = new HashMap<>();
        params.put("local", true);
        params.put("companyCodes", param.getCompanyCodes());
        params.put("schemeId", param.getSchemeId());
        params.put("startDate", param.getStartDate());
        params.put("endDate", param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * 类型转换
     *
     * @param param
     * @return
     */
    private GetReportRequest bulidParam(GeneralInputParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("NewShareLockup");
        Map<String, Object> dto = (Map<String, Object>) param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        // Copies the caller's request map so the "local" flag and later edits do not write into
        // param's own map.
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * 参数初始化
     *
     * @param obj
     * @param schemeIdMap
     * @param wfcId
     */
    private void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap, String wfcId) {
        List<String> companyCodes = new ArrayList<String>();
        String schemeId = Objects.toString(obj.getParams().get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        // Marks the parameters as a local query on both entry paths, including requests that
        // skipped bulidParam.
        obj.getParams().put("local", true);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            companyCodes = getchemeConstituents(schemeId, schemeIdMap, wfcId);
            if (obj.getParams().containsKey("companyCodes")) {
                List codes = (List) obj.getParams().get("companyCodes");
                // Caller-supplied codes win. The scheme's codes replace them only when the key
                // holds null or an empty list.
                if (codes == null || codes.size() < 1) {
                    obj.getParams().put("companyCodes", companyCodes);
                }
            } else {
                obj.getParams().put("companyCodes", companyCodes);
            }
            // Removes schemeId once it has been resolved, leaving companyCodes as the only company
            // filter downstream.
            obj.getParams().remove("schemeId");
        }
        // Logs the codes resolved from the scheme, which stay empty when no schemeId was given,
        // even if caller codes are used.
        log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
    }

    /**
     * 获取方案成分股信息
     *
     * @param schemeId
     * @param schemeMap
     * @param wfcId
     * @return
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> schemeMap, String wfcId) {
        // The map keys are taken as the company codes; the full entries remain in schemeMap for
        // addWindCodeWindName.
        schemeMap.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId, wfcId));
        if (schemeMap.size() > 0) {
            return new ArrayList<>(schemeMap.keySet());
        }
        return new ArrayList<>();
    }


    public RiskResponseEntity getSqlData(GetReportRequest requestDto) {

        List<String> listCompanyCodes = (List<String>) requestDto.getParams().get("companyCodes");
        // 拼成 'a','b' 形式
        String companyCodes = CodeHelper.joinByMysqlString(listCompanyCodes);
        // A missing date becomes the text "null" through String.valueOf before being passed to the
        // repository.
        String startDate = String.valueOf(requestDto.getParams().get("startDate"));
        String endDate = String.valueOf(requestDto.getParams().get("endDate"));
        int pageSize = requestDto.getPageInfo().getPageSize();
        // Converts the 1-based page into an offset: pageNo 2 with pageSize 10 gives startNum 10.
        int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
        String sortType = "publishTime";
        String direction = requestDto.getSortInfo().getDirection();
        List<Map<String, Object>> list = riskEquityFreezeMysqlRepository.getList(companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);


        if (list == null || list.size() == 0) {
            return RiskResponseEntity.getSuccessResponseWithData(JSONUtil.createArray());
        }
        ArrayList<JSONObject> list1 = new ArrayList<>();
        for (Map<String, Object> map : list) {

            // Converts to Float; Hutool's Convert gives null when the value cannot be converted.
            map.put("amount", Convert.toFloat(map.get("SHAREAMOUNT")));
            map.put("holderName", map.get("shareholderName"));
            map.put("rDate", map.get("publishTime"));
            map.put("court", map.get("courtName"));
            // type, uDate and companyId are set to fixed values for every row.
            map.put("type", "1");
            map.put("holderId", map.get("SHAREHOLDERCODE"));
            map.put("number", map.get("noticeNo"));//文号
            map.put("uDate", "");
            map.put("companyId", "");
            // Builds display text by plain concatenation, for example SHAREAMOUNT 120 with
            // currency CNY gives "120万CNY".
            map.put("amountStr", map.get("SHAREAMOUNT") + "万"+map.get("currency"));
            map.put("sDate", map.get("startDate"));
            map.put("equityName", map.get("companyName"));
            map.put("id", map.get("object_id"));
            map.put("equityId", map.get("COMPANYCODE"));
            map.put("eDate", map.get("endDate"));
            map.put("status", map.get("caseStatus"));//解冻状态

            //省去数据库字段
            map.remove("currency");
            map.remove("judgeNo");
            map.remove("executionContent");
            map.remove("SHAREAMOUNT");
            map.remove("companyName");
            map.remove("publishTime");
            map.remove("courtName");
            map.remove("COMPANYCODE");
            map.remove("noticeNo");
            map.remove("startDate");
            map.remove("shareholderName");
            map.remove("object_id");
            map.remove("SHAREHOLDERCODE");
            map.remove("endDate");
            map.remove("caseStatus");
            map.remove("OPDATE");
            map.remove("OPMODE");
            // Round-trips the map through a JSON string to produce a fastjson JSONObject for the
            // response list.
            list1.add(JSONObject.parseObject(JSONUtil.toJsonStr(map)));
        }
        return RiskResponseEntity.getSuccessResponseWithData(list1);
    }


}
