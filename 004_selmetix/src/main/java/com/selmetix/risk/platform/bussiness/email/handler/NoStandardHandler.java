/*
 * Fetches non-standard asset events for the companies in dataMap and stores them under the module
 * name for the email. It reads this module's settings from params, sets a date range from
 * happenTime, and passes defaultKind and kind on to NoStandardService, which returns every row
 * sorted by announcement date, newest first. Each row's defaultType code is replaced with one of
 * two text labels before the rows are copied into dataMap. When the selected fields include
 * industry or area codes, it collects the rows' company codes and merges province and industry
 * details into the shared provinceIndustry map.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.NoStandardService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.bussiness.warning.model.NoStandInfo;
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

@Component("nostandard")
public class NoStandardHandler implements EmailDataHandler {
  private static final Logger log = LoggerFactory.getLogger(NoStandardHandler.class);
  @Autowired
  NoStandardService noStandardService;

  @Autowired
  EquitySearchService equitySearchService;

  @Override
  public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {
    try{
      Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
      JSONObject param = params.get(moduleEnum.getName());
      if(param == null){
        return;
      }
      Map<String, Object> reqParams = new HashMap<>();
      List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
      // The whole company list is sent under the key companyCode.
      reqParams.put("companyCode", companiesCodes);
      PageInfo pageInfo = new PageInfo();
      pageInfo.setPageSize(Integer.MAX_VALUE);

      SortInfo sortInfo = new SortInfo();
      sortInfo.setDirection("DESC");
      sortInfo.setSortType("announceDate");

      // 1 asks for the last year and 2 for the last three years. Any other value, including a
      // missing one (read as 0), starts at the fixed date 19700101 and so takes all history.
      int happenTime = param.getIntValue("happenTime");
      String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
      reqParams.put("endDate", end);
      if (happenTime == 1) {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd"));
      } else if (happenTime == 2) {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusYears(3), "yyyyMMdd"));
      } else {
        reqParams.put("startDate", "19700101");
      }

      // defaultKind and kind are passed through unchanged and may be null.
      reqParams.put("defaultKind", param.get("defaultKind"));
      reqParams.put("kind", param.get("kind"));

      ServiceRetEntity noStandard = noStandardService.getDBReport("NoStandard",
          reqParams, pageInfo, sortInfo);
      Object data = noStandard.getData();
      if (ObjectUtils.isEmpty(data)) {
        return;
      }
      // Unlike the sibling handlers, the data is always written to JSON and parsed as an object,
      // and the rows are taken from its events array.
      JSONObject dataJsonObj = JSON.parseObject(JSON.toJSONString(data));
      data = dataJsonObj.get("events");
      // The rows are relabelled in place in this events list, so the copy stored below and the
      // later conversion both see the text label.
      for (Object object : (List) data) {
        if (object instanceof JSONObject) {
          JSONObject obj = (JSONObject) object;
          // Only a row whose defaultType equals the one code checked here gets the first label.
          // Every other row, including one without defaultType, gets the second.
          String defaultType = "358001001".equals(obj.getOrDefault("defaultType", "")) ? "非标资产违约" : "非标资产风险提示";
          obj.put("defaultType", defaultType);
        }
      }
      dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(data)));

      List<String> fields = (List<String>) param.getObject("fields", List.class);
      if (ObjectUtils.isEmpty(fields)) {
        return;
      }
      if(fields.contains("industryCode") || fields.contains("areaCode")) {
        List<NoStandInfo> noStandInfos = new ArrayList<>();
        // The converted NoStandInfo objects carry the text label in defaultType, not the original
        // code.
        for (Object object : (List) data) {
          if (object instanceof JSONObject) {
            NoStandInfo obj = JsonWriter.fromJson(((JSONObject) object).toJSONString(), NoStandInfo.class);
            noStandInfos.add(obj);
          }else{
            noStandInfos.add((NoStandInfo) object);
          }
        }
        List<String> codes = new ArrayList<>();
        // getCompanyCode gives a collection here, so addAll flattens each row's codes into one
        // list; empty collections are skipped.
        noStandInfos.stream()
            .map(NoStandInfo::getCompanyCode).filter(companiesCode->!ObjectUtils.isEmpty(companiesCode))
            .forEach(codes::addAll);
        if (!ObjectUtils.isEmpty(codes)) {
          Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(codes, 0);
          // A later handler's putAll changes this same map object, and a repeated company code
          // takes the newest lookup's value.
          Map<String, ProvinceIndustryDto> exsits = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
          if (exsits == null) {
            dataMap.put("provinceIndustry", provinceIndustry);
          }else{
            exsits.putAll(provinceIndustry);
          }
        }
      }
    }catch (Exception ex){
      // Exceptions are only logged, so dataMap may already hold this module's rows when a later
      // step fails.
      log.error("getEmailData error:" ,ex);
    }
  }
}
