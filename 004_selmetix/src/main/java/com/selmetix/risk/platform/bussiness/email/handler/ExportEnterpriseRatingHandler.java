/*
 * Gathers enterprise rating records for the watched companies and writes them under the module
 * name in dataMap. The request asks for every row, sorted descending on afficheDate, within a
 * one-, three- or twelve-month window ending today. If the service wraps the results in a
 * JSONObject, the "legalRiskEvents" array is taken out and each item's numeric queryType is
 * replaced by a display label. When the settings' fields include industryCode or areaCode,
 * province and industry details for the result companies are merged into the shared
 * dataMap["provinceIndustry"] map. Exceptions are logged and swallowed.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.EnterpriseRatingService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.common.utils.JsonWriter;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.EnterpriseRating;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;
import com.selmetix.risk.platform.wfcenterp.dto.EnterpriseRatingParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("coreRating")
public class ExportEnterpriseRatingHandler implements EmailDataHandler {
    private static final Logger log = LoggerFactory.getLogger(ExportEnterpriseRatingHandler.class);

    @Autowired
    EquitySearchService equitySearchService;
    @Autowired
    private EnterpriseRatingService enterpriseRatingService;
    @Override
    public void getEmailData(ModuleEnum moduleEnum,Map<String, Object> dataMap) {
        try {
            Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
            JSONObject param = params.get(moduleEnum.getName());
            if(param == null){
                return;
            }
            //获取公司code的数据
            List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
            EnterpriseRatingParam requestDto = new EnterpriseRatingParam();
            requestDto.setCompanyCodes(companiesCodes);
            requestDto.setPageSize(Integer.MAX_VALUE);
            requestDto.setSortDirection("DESC");
            requestDto.setSortType("afficheDate");
            int happenTime = param.getIntValue("happenTime");
            // This initial start value is always replaced by one of the branches below.
            String start = DateUtil.format(LocalDateTime.now(),"yyyyMMdd");
            String end = DateUtil.format(LocalDateTime.now(),"yyyyMMdd");
            // happenTime 1 means the past month, 2 the past three months, and anything else,
            // including 0 when absent, the past year.
            if(happenTime==1){
                start = DateUtil.format(LocalDateTime.now().minusMonths(1),"yyyyMMdd");
            }else if(happenTime==2){
                start = DateUtil.format(LocalDateTime.now().minusMonths(3),"yyyyMMdd");
            }else{
                start = DateUtil.format(LocalDateTime.now().minusYears(1),"yyyyMMdd");
            }
            requestDto.setStartDate(start);
            requestDto.setEndDate(end);
            RiskResponseEntity ret = enterpriseRatingService.getEnterpriseRating(requestDto);
            Object data = ret.getData();
            // Empty data ends the call without writing the module key.
            if(ObjectUtils.isEmpty(data)){
                return;
            }
            if(data instanceof  JSONObject){
                // After unwrapping, data may be null or not a JSONArray; the relabeling only runs
                // for a non-empty JSONArray.
                data = (List) ((JSONObject) data).get("legalRiskEvents");

                if(!ObjectUtils.isEmpty(data) && data instanceof JSONArray){
                    JSONArray dataArry = (JSONArray) data;
                    for(int index =0;index != dataArry.size(); index++){
                        JSONObject jsonObj =(JSONObject) dataArry.get(index);
                        Integer queryType = jsonObj.getInteger("queryType");
                        // queryType 1 becomes "高" and every other value becomes "低". The
                        // relabeling happens in place before storage, so stored rows carry the
                        // label rather than the number.
                        jsonObj.put("queryType",1 == queryType ?"高":"低");

                    }
                }
            }
            //添加数据对应的公司代码
            dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(data)));
            List<String> fields = (List<String>) param.getObject("fields", List.class);
            if(!ObjectUtils.isEmpty(fields) && (fields.contains("industryCode") || fields.contains("areaCode")) ){
                List dataTmp = new ArrayList();
                // Iterates the same relabeled list; JSONObjects are mapped to EnterpriseRating so
                // getCompanyCode can be read from each one.
                for (Object object : (List<?>) data) {
                    //如果data的元素是JSONObject，则将其转换为对应的实体类
                    if(object instanceof JSONObject){
                        EnterpriseRating obj = JsonWriter.fromJson(((JSONObject)object).toJSONString(), EnterpriseRating.class);
                        dataTmp.add(obj);
                    }else{
                        dataTmp.add(object);
                    }
                }
                List<EnterpriseRating> enterpriseRatings = (List<EnterpriseRating>)dataTmp;
                List<String> codes = new ArrayList<>();
                // One company code is taken per record; empty ones are skipped, and duplicates are
                // kept and passed to the lookup as they are.
                enterpriseRatings.stream().map(EnterpriseRating::getCompanyCode)
                        .filter(e -> !ObjectUtils.isEmpty(e))
                        .forEach(codes::add);
                if(!ObjectUtils.isEmpty(codes)){
                    Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(codes,0);
                    // Existing entries from other handlers are kept; a code also fetched here
                    // takes this call's value.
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
