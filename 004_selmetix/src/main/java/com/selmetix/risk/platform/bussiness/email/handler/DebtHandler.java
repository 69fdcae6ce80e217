/*
 * Gathers overdue-debt records for the email module named by moduleEnum and writes them into the
 * shared dataMap. It reads the module's settings from dataMap["params"] and the watched companies
 * from dataMap["companiesCodes"]. It then builds an unpaged query, bounded by date and sorted
 * descending on announceDate, and stores the result as a JSONArray under the module name. When the
 * settings' fields ask for industryCode or areaCode, it also looks up province and industry data
 * for every company code in the results and merges it into the dataMap["provinceIndustry"] map
 * that other handlers fill too. Any exception is logged and swallowed, so a failure leaves dataMap
 * without this module's entry.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.DebtService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.utils.JsonWriter;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDue;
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

@Component("debt")
public class DebtHandler implements EmailDataHandler {
    private static final Logger log = LoggerFactory.getLogger(DebtHandler.class);

    @Autowired
    DebtService debtService;
    @Autowired
    EquitySearchService equitySearchService;

    @Override
    public void getEmailData(ModuleEnum moduleEnum,Map<String, Object> dataMap) {
        try {
            // A missing "params" entry throws here and lands in the catch. A module without its
            // own settings object returns quietly and adds nothing.
            Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
            JSONObject param = params.get(moduleEnum.getName());
            if(param == null){
                return;
            }
            //获取公司code的数据
            List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
            //构建请求数据
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("companyCode", companiesCodes);
            PageInfo pageInfo = new PageInfo();
            // An Integer.MAX_VALUE page size asks for all matching rows in one page, so the email
            // lists every record in the window.
            pageInfo.setPageSize(Integer.MAX_VALUE);
            SortInfo sortInfo = new SortInfo();
            sortInfo.setDirection("DESC");
            sortInfo.setSortType("announceDate");
            // getIntValue yields 0 when happenTime is absent, which falls to the widest window
            // below.
            int happenTime = param.getIntValue("happenTime");
            String end = DateUtil.format(LocalDateTime.now(),"yyyyMMdd");
            reqParams.put("endDate", end);
            // happenTime 1 spans the past year up to today, 2 the past three years, and anything
            // else starts from the fixed 19700101 bound; all dates are yyyyMMdd strings.
            if(happenTime==1){
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusYears(1),"yyyyMMdd"));
            }else if(happenTime==2){
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusYears(3),"yyyyMMdd"));
            }else{
                reqParams.put("startDate", "19700101");
            }
            //获取展示的债务类型
            reqParams.put("defaultKind", param.get("defaultKind"));
            ServiceRetEntity debt = debtService.getDBReport("Debt", reqParams, pageInfo, sortInfo);
            Object data = debt.getData();
            // Null or empty data returns before the module key is written, so consumers see no
            // entry rather than an empty array.
            if(ObjectUtils.isEmpty(data)){
                return;
            }
            //添加数据对应的公司代码
            dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(data)));
            List<String> fields = (List<String>) param.getObject("fields", List.class);
            if(!ObjectUtils.isEmpty(fields) && (fields.contains("industryCode") || fields.contains("areaCode")) ){
                List dataTmp = new ArrayList();
                // Elements may arrive as JSONObject or as already typed objects. JSONObjects are
                // mapped to DebtOverDue so the getter below works on every element.
                for (Object object : (List<?>) data) {
                    //如果data的元素是JSONObject，则将其转换为对应的实体类
                    if(object instanceof JSONObject){
                        DebtOverDue obj = JsonWriter.fromJson(((JSONObject)object).toJSONString(), DebtOverDue.class);
                        dataTmp.add(obj);
                    }else{
                        dataTmp.add(object);
                    }
                }
                List<DebtOverDue> debtOverDues = (List<DebtOverDue>)dataTmp;
                List<String> codes = new ArrayList<>();
                // getCompanyCode returns a collection per record, so non-empty ones are flattened
                // with addAll; a record holding codes X and Y contributes both.
                debtOverDues.stream().map(DebtOverDue::getCompanyCode)
                        .filter(e -> !ObjectUtils.isEmpty(e))
                        .forEach(codes::addAll);
                if(!ObjectUtils.isEmpty(codes)){
                    Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(codes,0);
                    // Merging into an existing map keeps entries other handlers put there; for a
                    // code present in both, this lookup's value replaces the older one.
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
