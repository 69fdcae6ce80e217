/*
 * Serves equity-pledge records from MySQL, and is only registered when datasource.use.equitypledge
 * is "mysql". getDataList and exportData both go through getDBReport. getDBReport resolves a
 * scheme id into company codes inside the params map, builds a new GetReportRequest and calls
 * getSqlData. getSqlData pages through the repository and renames each row's columns into response
 * field names, returning a JSON array. The scheme map collected along the way is passed with that
 * array to companyCodeUtils. exportData fixes the query to one page of 500 rows in descending
 * order.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.EquityPledgeService;
import com.selmetix.local.risk.platform.sync.repository.RiskShareEquityPledgeMysqlRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.EquityPledge;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "equitypledge", havingValue = "mysql")
public class EquityPledgeServiceMySQLImpl implements EquityPledgeService {
  private static final Logger log = LoggerFactory.getLogger(EquityPledgeServiceMySQLImpl.class);

  @Autowired private CompanyCodeUtils companyCodeUtils;

  @Autowired private RiskShareEquityPledgeMysqlRepository riskShareEquityPledgeMysqlRepository;

  /** 股权质押列表 */
  @Override
  public ServiceRetEntity getDataList(GetReportRequest requestDto) {
    return getDBReport(
        requestDto.getReportName(),
        requestDto.getParams(),
        requestDto.getPageInfo(),
        requestDto.getSortInfo());
  }

  @Override
  public ServiceRetEntity getDBReport(
      String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
    Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
    // getOrDefault returns null only when the key is present with a null value, and that case
    // falls back to "" just like a missing key. Without this check, String.valueOf(null) would
    // give "null", which is not blank and would be looked up as a scheme id.
    String schemeId =
        params.getOrDefault("schemeId", "") == null
            ? ""
            : String.valueOf(params.getOrDefault("schemeId", ""));
    // Only the List type is checked at runtime, so a value that is not a List throws
    // ClassCastException here.
    List<String> companyCodes = (List<String>) params.get("companyCodes");
    log.info(" schemeId: {}", schemeId);

    if (StrUtil.isNotBlank(schemeId)) {
      log.info("schemeId isNotBlank");
      List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
      // Codes that the caller supplied take precedence, but schemeIdMap is still filled for the
      // call after getSqlData.
      if (CollectionUtils.isEmpty(companyCodes)) {
        params.put("companyCodes", companyCodesByScheme);
        log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
      }
    }

    // params is the caller's own map and is changed in place: companyCodes may be replaced above,
    // and "local" is added here.
    GetReportRequest requestDto = new GetReportRequest();
    requestDto.setReportName(reportName);
    requestDto.setParams(params);
    requestDto.setPageInfo(pageInfo);
    requestDto.setSortInfo(sortInfo);
    requestDto.setSchemeId(null);
    // Both request fields are cleared because getSqlData reads company codes only from params.
    requestDto.setCompanyCodes(null);
    params.put("local", true);

    RiskResponseEntity entity = getSqlData(requestDto);
    // Only the data reference is copied, so the companyCodeUtils call below still affects what
    // destEnntity returns.
    ServiceRetEntity destEnntity =
        new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());

    // Both the fastjson array and the empty hutool array implement List, so this branch runs for
    // empty results too.
    if (entity.getData() instanceof List) {
      companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
    }

    return destEnntity;
  }

  /**
   * Only the direction is taken from SortInfo; the order column is always ANN_DT. Missing dates
   * become the text "null" through String.valueOf.
   */
  public RiskResponseEntity getSqlData(final GetReportRequest requestDto) {
    List<String> listCompanyCodes = (List<String>) requestDto.getParams().get("companyCodes");
    String companyCodes = CodeHelper.joinByMysqlString(listCompanyCodes);
    String startDate = String.valueOf(requestDto.getParams().get("startDate"));
    String endDate = String.valueOf(requestDto.getParams().get("endDate"));
    int pageSize = requestDto.getPageInfo().getPageSize();
    // Offset for the page: pageNo 2 with pageSize 500 gives startNum 500.
    int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
    String sortType = "ANN_DT";
    String direction = requestDto.getSortInfo().getDirection();

    List<Map<String, Object>> list =
        riskShareEquityPledgeMysqlRepository.getList(
            companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);

    // No rows gives an empty hutool JSON array.
    if (list == null || list.size() == 0) {
      return RiskResponseEntity.getSuccessResponseWithData(JSONUtil.createArray());
    }
    JSONArray list1 = new JSONArray();
    // Each row map becomes the output record. New keys copy values from the source columns before
    // those columns are removed, so any new mapping must stay above the removals.
    for (Map<String, Object> map : list) {
      map.put("pledgorCompanyCode", "");
      map.put("endDate", map.get("S_PLEDGE_ENDDATE"));
      map.put("totalPledgedRatio", map.get("S_TOTAL_HOLDING_SHR_RATIO"));
      map.put("relatedDescription", map.get("S_REMARK"));
      map.put("companyInfoList", null);
      map.put("industryCode", null);
      map.put("pledgee", map.get("S_PLEDGOR"));
      map.put("terminationDate", map.get("S_DISCHARGE_DATE"));
      map.put("id", map.get("OBJECT_ID"));
      map.put("shareHolderCompanyState", null);
      map.put("windIndustry", null);
      map.put("entityType", 0);
      map.put("pledgeeEntityType", null);
      map.put("companyId", null);
      map.put("areaCode", null);
      map.put("pledgePartCode", null);
      map.put("name", null);
      map.put("shareHolderName", null);
      map.put("pledgorEntityType", null);
      map.put("startDate", map.get("S_PLEDGE_BGDATE"));
      map.put("pledgorId", map.get("S_HOLDER_ID"));
      map.put("pledgeeId", map.get("S_PLEDGOR_ID"));
      map.put("regionName", null);

      map.put("pledgeeCompanyCode", "");
      map.put("pledgor", map.get("S_HOLDER_NAME"));
      map.put("targetCompanyCode", null);
      map.put("shareHolderCode", null);
      map.put("dataId", null);
      map.put("ifMortgage", null);
      // The companyName column is read here but not removed, so it stays in the output next to
      // targetCompany.
      map.put("targetCompany", map.get("companyName"));
      map.put("pledgedQuantity", map.get("S_TOTAL_HOLDING_SHR"));
      map.put("startTime", map.get("S_PLEDGE_BGDATE"));
      map.put("ifRepurchase", null);
      map.put("seqId", map.get("OBJECT_ID"));
      map.put("industryName", null);
      map.put("pledgePartId", null);
      map.put("shareHolderId", null);
      map.put("shareholdersRatio", map.get("S_PLEDGE_HOLDING_SHR_RATIO"));
      map.put("targetCompanyId", null);
      map.put("windCode", null);
      map.put("pledgePart", null);
      map.put("createTime", null);
      map.put("relatedDescriptionFlag", 1);
      map.put("time", map.get("ANN_DT"));
      map.put("endTime", map.get("S_PLEDGE_ENDDATE"));
      map.put("financialCorp", null);
      map.remove("S_PLEDGE_ENDDATE");
      map.remove("S_HOLDER_NAME");
      map.remove("S_TOTAL_HOLDING_SHR_RATIO");
      map.remove("S_REMARK");
      map.remove("OBJECT_ID");
      map.remove("S_PLEDGE_BGDATE");
      map.remove("S_PLEDGOR_ID");
      map.remove("S_PLEDGOR");
      map.remove("S_HOLDER_NAME");
      map.remove("S_TOTAL_HOLDING_SHR");
      map.remove("S_PLEDGE_BGDATE");
      map.remove("S_PLEDGE_HOLDING_SHR_RATIO");
      map.remove("ANN_DT");
      map.remove("S_PLEDGE_ENDDATE");
      map.remove("TRADE_SEQUENCE");
      map.remove("COMP_ID");
      map.remove("S_TOTAL_PLEDGE_HOLDSHR_RATIO");
      map.remove("S_TOTAL_PLEDGE_SHR_RATIO");
      map.remove("S_HOLDER_TYPE_CODE");
      map.remove("IS_DISCHARGE");
      map.remove("S_INFO_WINDCODE");
      map.remove("IS_EQUITY_PLEDGE_REPO");
      map.remove("S_PLEDGOR_TYPE_CODE");
      map.remove("S_PLEDGE_SHARES");
      map.remove("S_DISCHARGE_DATE");
      map.remove("S_HOLDER_ID");
      map.remove("S_PLEDGE_SHR_RATIO");
      map.remove("S_TOTAL_PLEDGE_SHR");
      map.remove("S_SHR_CATEGORY_CODE");
      map.remove("OPDATE");
      map.remove("OPMODE");

      // Converts the map to a hutool JSON string and parses it back into a fastjson JSONObject
      // before adding it to the result array.
      list1.add(JSONObject.parseObject(JSONUtil.toJsonStr(map)));
    }

    return RiskResponseEntity.getSuccessResponseWithData(list1);
  }

  /**
   * Fills the caller's map from companyCodeUtils and returns its keys as company codes. Both
   * branches return a new list, never null.
   */
  private List<String> getSchemeConstituents(
      String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
    map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
    if (map.size() > 0) {
      return new ArrayList<>(map.keySet());
    }
    return new ArrayList<>();
  }

  @Override
  public List<EquityPledge> exportData(
      RiskEventParam eventParam, GeneralInputParam generalInputParam) {
    // Both inputs are logged as JSON before the query parameters are built.
    log.info("eventParam: {}", JSON.toJSONString(eventParam));
    log.info("generalInputParam: {}", JSON.toJSONString(generalInputParam));

    // 拼接查询参数
    Map<String, Object> equityPledgeParams = new HashMap<>();
    equityPledgeParams.put("startDate", eventParam.getStartDate());
    equityPledgeParams.put("endDate", eventParam.getEndDate());
    equityPledgeParams.put("ifMortgage", eventParam.getIfMortgage());
    // schemeId starts as null and can be overwritten by the request map below; getDBReport turns a
    // null scheme id into "", which means no scheme lookup.
    equityPledgeParams.put("schemeId", null);
    // A request object that is not a Map throws ClassCastException. When it is a Map, its entries
    // override the date, ifMortgage and schemeId values set above, and the event's company codes
    // are not used.
    Map obj = (Map) generalInputParam.getRequestDto();
    if (obj != null) {
      equityPledgeParams.putAll(obj);
    } else {
      equityPledgeParams.put("companyCodes", eventParam.getCompanyCodes());
    }
    PageInfo equityPledgePageInfo = new PageInfo();
    // Export is limited to one page of 500 rows. The "time" sort type is ignored by getSqlData,
    // which orders by ANN_DT in the direction set here.
    equityPledgePageInfo.setPageSize(500);
    equityPledgePageInfo.setPageNum(1);
    SortInfo equityPledgeSortInfo = new SortInfo();
    equityPledgeSortInfo.setDirection("DESC");
    equityPledgeSortInfo.setSortType("time");

    // 查询数据库，获取数据
    ServiceRetEntity equityPledgedEntity =
        getDBReport(
            "EquityPledge", equityPledgeParams, equityPledgePageInfo, equityPledgeSortInfo);
    List<EquityPledge> equityPledgedEntityList = new ArrayList<>();
    // 处理返回的数据
    if (equityPledgedEntityList == null || equityPledgedEntity.getData() == null) {
      return new ArrayList<>();
    }
    // A JSONObject result would be unwrapped through its "events" key. Otherwise the array is
    // returned as it is, and its elements are the JSONObject rows built by getSqlData.
    Object dataTmp = equityPledgedEntity.getData();
    if (dataTmp instanceof JSONObject) {
      dataTmp = ((JSONObject) dataTmp).get("events");
      equityPledgedEntityList = (List<EquityPledge>) dataTmp;
    } else {
      equityPledgedEntityList = (List<EquityPledge>) equityPledgedEntity.getData();
    }
    return equityPledgedEntityList;
  }
}
