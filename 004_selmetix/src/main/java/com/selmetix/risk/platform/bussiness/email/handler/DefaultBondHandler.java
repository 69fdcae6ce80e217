/*
 * Collects defaulted-bond records for the module's email section and stores them in dataMap under
 * the module name. The module's settings choose which code list to query (company codes or the
 * "windCodes" list), a date window and the latest-progress filter. The service result is
 * normalized to TB_default_bond objects and reduced to one record per wind code before being
 * written as a JSONArray. Errors raised after the settings are read are logged, and the entry is
 * left out.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.DefaultBondService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.mywarning.model.DefaultBondReq;
import com.selmetix.risk.platform.common.utils.JsonWriter;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("defaultBond")
public class DefaultBondHandler implements EmailDataHandler {
    private static final Logger log = LoggerFactory.getLogger(DefaultBondHandler.class);

    @Autowired
    private DefaultBondService defaultBondService;
    @Override
    public void getEmailData(ModuleEnum moduleEnum,Map<String, Object> dataMap) {
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
        JSONObject param = params.get(moduleEnum.getName());
        if(param == null){
            return;
        }
        //获取公司code的数据
        List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
        List<String> windCodes = (List<String>) dataMap.get("windCodes");
        try {
            DefaultBondReq bondReq = new DefaultBondReq();
            // tip 1 queries by dataMap["companiesCodes"]; any other value queries by
            // dataMap["windCodes"].
            Integer tip = param.getInteger("tip"); // tip =1 公司主体 tip=2 证券主体
            if(tip==1){
                bondReq.setCompanyCodes(companiesCodes);
            }else{
                bondReq.setCompanyCodes(windCodes);
            }

            int happenTime = param.getIntValue("happenTime");
            String end = DateUtil.format(LocalDateTime.now(),"yyyyMMdd");
            bondReq.setEndDate(end);
            // happenTime 1 starts one year back, 2 three years back, and any other value from the
            // fixed 20140101 bound; the end is always today.
            if(happenTime==1){
                bondReq.setStartDate(DateUtil.format(LocalDateTime.now().minusYears(1),"yyyyMMdd"));
                bondReq.setEndDate(end);
            }else if(happenTime==2){
                bondReq.setStartDate(DateUtil.format(LocalDateTime.now().minusYears(3),"yyyyMMdd"));
            }else{
                bondReq.setStartDate("20140101");
            }
            // The latestProgress list from the settings is passed through as given, and is null
            // when the key is absent.
            bondReq.setLatestProgress(param.getObject("latestProgress", List.class));
            List<TB_default_bond> defaultBonds = defaultBondService.getDefaultBond(bondReq);
            List defaultBondsTmp = new ArrayList();
            // JSONObject elements are converted to TB_default_bond so getWindCode can be called on
            // every element in the dedupe step.
            for (Object object : (List<?>) defaultBonds) {
                //如果data的元素是JSONObject，则将其转换为对应的实体类
                if(object instanceof JSONObject){
                    TB_default_bond obj = JsonWriter.fromJson(((JSONObject)object).toJSONString(), TB_default_bond.class);
                    defaultBondsTmp.add(obj);
                }else{
                    defaultBondsTmp.add(object);
                }
            }
            defaultBonds = (List<TB_default_bond>) defaultBondsTmp;
            Set<String> windCodeSet = new HashSet<>();
            if(!ObjectUtils.isEmpty(defaultBonds)){
                // Set.add returns false for a wind code already seen, so later duplicates are
                // dropped and the first occurrence kept; wind codes A, B, A leave the first A
                // record and the B record, in their original order.
                defaultBonds.removeIf(tb_default_bond -> !windCodeSet.add(tb_default_bond.getWindCode()));
            }
            // An empty result is still written, as an empty JSONArray.
            dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(defaultBonds)));
        } catch (Exception ex) {
            log.error("DefaultBondHandler error:", ex);
        }
    }
}
