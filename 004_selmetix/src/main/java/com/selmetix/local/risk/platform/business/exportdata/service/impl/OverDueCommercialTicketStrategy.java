/*
 * Builds an Excel download of overdue commercial paper records for one scheme; Spring registers it
 * under the bean name "Export_OverDueTicket". Unlike its siblings, it also reads startDate and
 * endDate from the request DTO and puts them on the cloned input before querying. The rest follows
 * the common path: constituent mapping, initEventParam, setExpoExcelData under
 * "overDueCommercialTicket", then ExcelCreateUtils writes to the response.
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

@Component("Export_OverDueTicket")
public class OverDueCommercialTicketStrategy extends ExportDataStrategyBase {
    /**
     * These injected fields hide the fields of the same names that ExportDataStrategyBase
     * subclasses inherit.
     */
    @Autowired
    ExcelCreateUtils excelCreateUtils;

    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {

        String wfcId = generalInputParam.getWfcId();
        RiskEventParam eventParam = new RiskEventParam();
        // The request DTO goes through JSON text so its fields can be read by name. fastjson omits
        // null fields by default, so a null date becomes an absent key.
        String jsonStr =  JSON.toJSONString(generalInputParam.getRequestDto());
        // parseObject here is the static JSON method reached through JSONArray, so the result is a
        // JSONObject.
        JSONObject getReportRequest = JSONArray.parseObject(jsonStr);
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        // The mapping is set before initEventParam, and the bean copy below shares it.
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));

        List<Callable<String>> callableList = new ArrayList<>();
        Map<String, List> resultMap = new LinkedHashMap<>();


        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);

        // A missing startDate or endDate falls back to "". For example, a request DTO holding only
        // endDate gives the clone an empty start date. Only the clone passed to setExpoExcelData
        // gets these values.
        generalInputParamTmp.setStartDate(getReportRequest.getOrDefault("startDate","").toString());
        generalInputParamTmp.setEndDate(getReportRequest.getOrDefault("endDate","").toString());
        Map<String,List> dataMap = setExpoExcelData("overDueCommercialTicket",generalInputParamTmp,riskEventParam);
        // LinkedHashMap keeps dataMap's key order for the writer.
        resultMap.putAll(dataMap);

        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        // For scheme name "A", the title is "我的预警-A-商票逾期".
        String  fileNameForDate = "-商票逾期";
        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-" + filename + fileNameForDate, eventParam, httpServletResponse);
            return true;
        } catch (Exception e) {
            // The exception is rethrown unchanged, so the method returns true or throws and never
            // returns false.
            logger.error("exportData error", e);
            throw e;
        }

    }
}
