/*
 * Gathers equity-pledge records for the module's email section. It builds an unpaged query over
 * the watched companies, sorted descending on regDate with containHistory set and a short
 * look-back window, and writes the events as a JSONArray under the module name. The service may
 * return the list directly or a JSONObject holding it under "events"; both are reduced to the
 * list. When the settings' fields request industryCode or areaCode, province and industry details
 * for the pledgee codes are fetched and merged into the shared dataMap["provinceIndustry"] map.
 * Exceptions are logged and swallowed.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.EquityPledgedService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.utils.JsonWriter;
import com.selmetix.risk.platform.ocean.dto.EquityPledgeInfo;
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

@Component("stockPledge")
public class EquityPledgedHandler implements EmailDataHandler {
    private static final Logger log = LoggerFactory.getLogger(EquityPledgedHandler.class);

    @Autowired
    private EquitySearchService equitySearchService;
    @Autowired
    private EquityPledgedService equityPledgedService;

    @Override
    public void getEmailData(ModuleEnum moduleEnum,Map<String, Object> dataMap) {
        try {
            Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
            JSONObject param = params.get(moduleEnum.getName());
            // Without a settings object for this module, the method returns with dataMap
            // unchanged.
            if(param == null){
                return;
            }
            //获取公司code的数据
            List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
            //构建请求数据
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("companyCode", companiesCodes);
            PageInfo pageInfo = new PageInfo();
            // The maximum page size returns the whole window in one page.
            pageInfo.setPageSize(Integer.MAX_VALUE);
            SortInfo sortInfo = new SortInfo();
            sortInfo.setDirection("DESC");
            sortInfo.setSortType("regDate");
            int happenTime = param.getIntValue("happenTime");
            String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
            reqParams.put("endDate", end);
            // This look-back is much shorter than the debt handler's: happenTime 1 means since
            // yesterday, 2 the past three weeks, and anything else (0 when absent) the past six
            // months.
            if (happenTime == 1) {
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd"));
            } else if (happenTime == 2) {
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusWeeks(3), "yyyyMMdd"));
            }else{
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusMonths(6), "yyyyMMdd"));
            }
            reqParams.put("containHistory", true);
            ServiceRetEntity ret = equityPledgedService.getDBReport("EquityPledged", reqParams, pageInfo, sortInfo);
            Object data = ret.getData();
            // Null or empty data ends the call before any key is written.
            if(ObjectUtils.isEmpty(data)){
                return;
            }
            // A wrapper object is unwrapped to its "events" value, which is then both stored and
            // iterated below.
            if(data instanceof  JSONObject){
                data = ((JSONObject) data).get("events");
            }
            //添加数据对应的公司代码
            dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(data)));
            List<String> fields = (List<String>) param.getObject("fields", List.class);
            if(!ObjectUtils.isEmpty(fields) && (fields.contains("industryCode") || fields.contains("areaCode")) ){
                List dataTmp = new ArrayList();
                // Elements are turned into EquityPledgeInfo so the pledgee code can be read the
                // same way from each one.
                for (Object object : (List<?>) data) {
                    //如果data的元素是JSONObject，则将其转换为对应的实体类
                    if(object instanceof JSONObject){
                        EquityPledgeInfo obj = JsonWriter.fromJson(((JSONObject)object).toJSONString(), EquityPledgeInfo.class);
                        dataTmp.add(obj);
                    }else{
                        dataTmp.add(object);
                    }
                }
                List<EquityPledgeInfo> restrictHighConsumes = (List<EquityPledgeInfo>)dataTmp;
                List<String> codes = new ArrayList<>();
                // The codes collected are the pledgee codes, one per record, not the companies'
                // own codes. Empty ones are skipped, and repeats are kept.
                restrictHighConsumes.stream().map(EquityPledgeInfo::getPledgeeCode)
                        .filter(e -> !ObjectUtils.isEmpty(e))
                        .forEach(codes::add);
                if(!ObjectUtils.isEmpty(codes)){
                    Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(codes,0);
                    // Reusing an existing map keeps lookups from earlier handlers; for a code
                    // looked up by both, the value from this call replaces the older one.
                    Map<String, ProvinceIndustryDto> exsits = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
                    if(exsits==null){
                        dataMap.put("provinceIndustry",provinceIndustry);
                    }else{
                        exsits.putAll(provinceIndustry);
                    }
                }
            }
        } catch (Exception ex) {
            log.error("DebtHandler error:", ex);
        }
    }
}
