/*
 * Turns one export request into a RiskEventParam carrying the scheme's constituent mapping, lets
 * the inherited setExpoExcelData fetch rows under the "equityPledged" key, and hands the rows, the
 * original event param and the response to createExcelWithNoTemplates.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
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

/**
 * 这个用来导出股权出质
 */
@Component("Export_EquityPledged")
public class EquityPledgedReportStrategy extends ExportDataStrategyBase {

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
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));

        // 二代的schemaId
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        // Runs after the extra map is set and before the copy below, so both eventParam and
        // riskEventParam reflect whatever initEventParam fills in.
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        List<Callable<String>> callableList = new ArrayList<>();

        Map<String, List> resultMap = new LinkedHashMap<>();


        // 录入股权出质风险数据
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        Map<String, List> dataMap = setExpoExcelData("equityPledged", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);

        // 创建EXCEL报表并返回
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        // Appended after the scheme name, so scheme Gamma yields the title 我的预警-Gamma-股权出质.
        String fileNameForDate = "-股权出质";


        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, response);

            return true;

        } catch (Exception e) {
            // The exception is rethrown after logging, so this strategy returns true only once the
            // workbook call has finished without error.
            logger.error("exportData error", e);
            throw e;
        }
    }

}
