/*
 * Fetches non-standard audit opinion events for the companies in dataMap and stores them under the
 * module name for the email. It reads this module's settings from params and builds a date range
 * from happenTime. It asks NonStandardAuditOpinionService for every row matching a fixed list of
 * four opinion results, newest announcement first, and puts a JSONArray copy in dataMap. When the
 * selected fields include industry or area codes, it also looks up province and industry details
 * for the rows' company codes and merges them into the shared provinceIndustry map.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.NonStandardAuditOpinionService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.model.NonStandardAuditOpinion;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.utils.JsonWriter;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("nonStandardAuditOpinion")
public class NonStandardAuditOpinionHandler implements EmailDataHandler {

  private static final Logger log = LoggerFactory.getLogger(
      NonStandardAuditOpinionHandler.class);

  @Autowired
  EquitySearchService equitySearchService;
   @Autowired
  private NonStandardAuditOpinionService nonStandardAuditOpinionService;

  @Override
  public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {
    try {
      Map params = (Map) dataMap.get("params");
      JSONObject param = (JSONObject) params.get(moduleEnum.getName());
      if (param == null) {
        return;
      }
      List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
      Map<String, Object> reqParams = new HashMap<>();
      // The whole company list is sent under the key companyCode.
      reqParams.put("companyCode", companiesCodes);
      PageInfo pageInfo = new PageInfo();
      // With Integer.MAX_VALUE as the page size, all matching rows come back in one page.
      pageInfo.setPageSize(Integer.MAX_VALUE);

      SortInfo sortInfo = new SortInfo();
      sortInfo.setDirection("DESC");
      sortInfo.setSortType("announceDate");

      // 1 asks for one day back and 2 for three weeks; any other value, including a missing one
      // (read as 0), asks for one month. The dates are formatted as yyyyMMdd.
      int happenTime = param.getIntValue("happenTime");
      String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
      reqParams.put("endDate", end);
      if (happenTime == 1) {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusDays(1L), "yyyyMMdd"));
      } else if (happenTime == 2) {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusWeeks(3L), "yyyyMMdd"));
      } else {
        reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusMonths(1L), "yyyyMMdd"));
      }

      // The opinion filter is fixed in code and does not depend on the module settings.
      reqParams.put("auditOpinionResults",
              Arrays.asList("否定意见","无法表示意见","保留意见","带强调事项段的无保留意见"));

      ServiceRetEntity ret = nonStandardAuditOpinionService.getDBReport("NonStandardAuditOpinion",  reqParams, pageInfo, sortInfo);
      Object data = ret.getData();
      if (ObjectUtils.isEmpty(data)) {
        return;
      }
      // A JSONObject result holds its rows under events; any other result is treated as the row
      // list itself.
      if(data instanceof JSONObject) {
        data = ((JSONObject) data).get("events");
      }
      // Serializing and parsing again stores a separate JSONArray. This happens before the fields
      // check, so the rows are kept even when no lookup follows.
      dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(data)));
      List<String> fields = (List) param.getObject("fields", List.class);
      if (ObjectUtils.isEmpty(fields)) {
        return;
      }
      // The province and industry lookup runs only when the chosen fields ask for industry or area
      // codes.
      if(fields.contains("industryCode") || fields.contains("areaCode")) {
        List<NonStandardAuditOpinion> nonStandardAuditOpinions = new ArrayList<>();
        for (Object object : (List) data) {
          if (object instanceof JSONObject) {
            NonStandardAuditOpinion obj = JsonWriter.fromJson(((JSONObject) object).toJSONString(), NonStandardAuditOpinion.class);
            nonStandardAuditOpinions.add(obj);
          }else{
            // Non-JSON elements must already be NonStandardAuditOpinion. Otherwise the cast throws
            // and the error is only logged.
            nonStandardAuditOpinions.add((NonStandardAuditOpinion) object);
          }
        }
        List<String> codes = new ArrayList<>();

        // Each opinion row has one company code; blank codes are dropped, and duplicates are kept.
        nonStandardAuditOpinions.stream()
                .map(NonStandardAuditOpinion::getCompanyCode).filter(companiesCode->!ObjectUtils.isEmpty(companiesCode))
                .forEach(codes::add);
        if (!ObjectUtils.isEmpty(codes)) {
          Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(codes, 0);
          // The first handler's lookup map is stored directly; later handlers add into that same
          // object, and the newest value wins for a repeated code.
          Map<String, ProvinceIndustryDto> exsits = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
          if (exsits == null) {
            dataMap.put("provinceIndustry", provinceIndustry);
          }else{
            exsits.putAll(provinceIndustry);
          }
        }
      }
    } catch (Exception ex) {
      // Exceptions are only logged, and rows stored before the failure stay in dataMap.
      log.error("DebtHandler error:", ex);
    }
  }
}
