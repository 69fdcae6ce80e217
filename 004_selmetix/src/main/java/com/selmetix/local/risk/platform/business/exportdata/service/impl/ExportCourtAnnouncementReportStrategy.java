/*
 * Exports court-announcement risk rows to Excel. Request logging, a constituent-mapping lookup by
 * scheme id and initEventParam build one RiskEventParam; a copy of it and a clone of the request
 * feed setExpoExcelData with the "courtAnnouncement" key, and the original goes with the rows to
 * createExcelWithNoTemplates. Like the change-business strategy, it uses inherited helper fields.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component("Export_CourtAnnouncement")
public class ExportCourtAnnouncementReportStrategy extends ExportDataStrategyBase {

    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return false;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam,
                              HttpServletResponse response) throws Exception {
        RiskEventParam eventParam = new RiskEventParam();
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));

        // 二代的schemaId
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        // Logged after initEventParam, so the entry shows the finished event param including the
        // extra map.
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        List<Callable<String>> callableList = new ArrayList<>();


        Map<String, List> resultMap = new LinkedHashMap<>();


        // 录入法院公告风险数据
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        Map<String, List> dataMap = setExpoExcelData("courtAnnouncement", generalInputParamTmp, riskEventParam);
        // putAll into an empty LinkedHashMap keeps dataMap's entries and their order; a null
        // dataMap would throw NullPointerException here.
        resultMap.putAll(dataMap);


        // 创建EXCEL报表并返回
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-法院公告";


        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // Scheme Zeta yields the title 我的预警-Zeta-法院公告; the eventParam passed here is the
            // original, not the copy given to the fetch.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, response);

            return true;

        } catch (Exception e) {
            logger.error("exportData error", e);
            throw e;
        }
    }

}
