/*
 * Collects fund holding-value change events for the companies in dataMap and stores them as an
 * email module's data. It reads this module's settings from dataMap's params map and builds a date
 * range from happenTime. It asks FundHoldValueService for every matching row, newest announcement
 * first, and puts a JSONArray copy under the module name. When the selected fields include
 * industry or area codes, it also looks up province and industry details for the rows' company
 * codes and adds them to the provinceIndustry map that the handlers share through dataMap.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.FundHoldValueService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.model.FundHoldValue;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.utils.JsonWriter;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("fundHoldValue")
public class FundHoldValueHandler implements EmailDataHandler {

  private static final Logger log = LoggerFactory.getLogger(
      com.selmetix.risk.platform.bussiness.email.handler.FundHoldValueHandler.class);

  @Autowired
  EquitySearchService equitySearchService;
  @Autowired
  private FundHoldValueService fundHoldValueService;

  @Override
  public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {
    try {
      Map params = (Map) dataMap.get("params");
      // params is keyed by module name; if this module has no settings, the handler adds nothing
      // to dataMap.
      JSONObject param = (JSONObject) params.get(moduleEnum.getName());
      if (param == null) {
        return;
      }
      List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
      Map<String, Object> reqParams = new HashMap<>();
      reqParams.put("companyCodes", companiesCodes);
      PageInfo pageInfo = new PageInfo();
      // A page size of Integer.MAX_VALUE makes the service return every matching row in a single
      // page.
      pageInfo.setPageSize(Integer.MAX_VALUE);

      SortInfo sortInfo = new SortInfo();
      sortInfo.setDirection("DESC");
      sortInfo.setSortType("announceDate");

      // fastjson's getIntValue gives 0 for a missing key, so an absent happenTime takes the
      // six-month branch. For example, 1 asks for the two days before today through today, both as
      // yyyyMMdd.
      int happenTime = param.getIntValue("happenTime");
      String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
      reqParams.put("endDate", end);
      if (happenTime == 1) {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusDays(2L), "yyyyMMdd"));
      } else if (happenTime == 2) {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusWeeks(1L), "yyyyMMdd"));
      } else {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusMonths(6L), "yyyyMMdd"));
      }

      // changeDirections and changeType go to the service exactly as configured and may be null.
      List<String> changeDirections = (List) param.get("changeDirections");
      Integer changeType = param.getInteger("changeType");
      reqParams.put("changeDirections", changeDirections);
      reqParams.put("changeType", changeType);

      ServiceRetEntity ret = fundHoldValueService.getDBReport("fundHoldValue", reqParams, pageInfo, sortInfo);
      Object data = ret.getData();
      if (ObjectUtils.isEmpty(data)) {
        return;
      }
      // The service result is either a JSONObject holding the rows under events or the row list
      // itself.
      if(data instanceof JSONObject) {
        data = ((JSONObject) data).get("events");
      }
      // The rows are stored before the fields check, so the email gets them even when no region
      // lookup follows.
      dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(data)));
      List<String> fields = (List) param.getObject("fields", List.class);
      if (ObjectUtils.isEmpty(fields)) {
        return;
      }
      if(fields.contains("industryCode") || fields.contains("areaCode")) {
        List<FundHoldValue> fundHoldValueList = new ArrayList<>();
        // Each row is turned into a FundHoldValue only to read its single company code; blank
        // codes are dropped below.
        for (Object object : (List) data) {
          if (object instanceof JSONObject) {
            FundHoldValue obj = JsonWriter.fromJson(((JSONObject) object).toJSONString(), FundHoldValue.class);
            fundHoldValueList.add(obj);
          }else{
            fundHoldValueList.add((FundHoldValue) object);
          }
        }
        List<String> codes = new ArrayList<>();
        fundHoldValueList.stream()
            .map(FundHoldValue::getCompanyCode).filter(companiesCode->!ObjectUtils.isEmpty(companiesCode))
            .forEach(codes::add);
        if (!ObjectUtils.isEmpty(codes)) {
          Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(codes, 0);
          // The first handler to run stores its lookup map as is, and later handlers putAll into
          // that same object, so the latest lookup wins for a repeated company code.
          Map<String, ProvinceIndustryDto> exsits = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
          if (exsits == null) {
            dataMap.put("provinceIndustry", provinceIndustry);
          }else{
            exsits.putAll(provinceIndustry);
          }
        }
      }
    } catch (Exception ex) {
      // Any failure is only logged, and dataMap keeps whatever was put before it.
      log.error("FundHoldValueOpinionHandler error:", ex);
    }
  }
}
