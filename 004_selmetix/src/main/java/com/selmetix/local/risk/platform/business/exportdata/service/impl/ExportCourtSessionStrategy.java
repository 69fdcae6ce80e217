/*
 * Exports court-session (开庭公告) risk rows to Excel and, unlike the other strategies, passes a date
 * range from the request DTO to the fetch. The DTO is serialized and reparsed into a JSONObject,
 * its startDate and endDate are set on the request clone, and rows for the "courTsession" key then
 * go with the original event param and the response to createExcelWithNoTemplates.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.business.exportdata.util.ExcelCreateUtils;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("Export_CourtSession")
public class ExportCourtSessionStrategy extends ExportDataStrategyBase {

    @Autowired
    ExcelCreateUtils excelCreateUtils;

    @Autowired
    CompanyCodeUtils companyCodeUtils;


    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam,
                              HttpServletResponse response) throws Exception {

        generalInputParam.getWfcId();
        RiskEventParam eventParam = new RiskEventParam();
        // Round-tripping the DTO through fastjson gives key access whatever its class is;
        // getRequestDto() must return an object that serializes to a JSON object, because the
        // lookups below dereference the parsed result.
        String jsonStr = JSON.toJSONString(generalInputParam.getRequestDto());
        JSONObject getReportRequest = JSONArray.parseObject(jsonStr);
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));

        // 二代的schemaId
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        List<Callable<String>> callableList = new ArrayList<>();

        Map<String, List> resultMap = new LinkedHashMap<>();


        // 录入开庭公告风险数据
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        // getOrDefault falls back to an empty string, so a DTO without endDate leaves the clone's
        // end date as ""; non-string values become their toString text. The setters act on the
        // clone, not on generalInputParam.
        generalInputParamTmp.setStartDate(getReportRequest.getOrDefault("startDate", "").toString());
        generalInputParamTmp.setEndDate(getReportRequest.getOrDefault("endDate", "").toString());
        Map<String, List> dataMap = setExpoExcelData("courTsession", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);


        // 创建EXCEL报表并返回
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-开庭公告";


        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // Scheme Eta gives the title 我的预警-Eta-开庭公告; on failure the exception is logged and
            // rethrown.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, response);

            return true;

        } catch (Exception e) {
            logger.error("exportData error", e);
            throw e;
        }
    }

}
