/*
 * Exports the non-standard audit opinion module to an Excel file written to the HTTP response. The
 * scheme's constituent mapping and the request fill a RiskEventParam through the base class.
 * Copies of both parameter objects go to setExpoExcelData under the "nonStandardAuditOpinion" key
 * to collect the sheet data. ExcelCreateUtils writes that data using the original event
 * parameters. The single-argument exportData does nothing and returns true.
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

@Component("Export_NonStandardAuditOpinion")
public class ExportNonStandardAuditOpinionReportStrategy extends ExportDataStrategyBase {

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
        generalInputParam.getWfcId();
        RiskEventParam eventParam = new RiskEventParam();
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
        // The constituent mapping becomes the extra map before initEventParam fills the rest from
        // the request.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        List<Callable<String>> callableList = new ArrayList<>();
        // Insertion order is kept so sheets follow the order setExpoExcelData returns.
        Map<String, List> resultMap = new LinkedHashMap<>();

        // Clone and BeanUtils.copyProperties give setExpoExcelData separate parameter objects; the
        // copy is shallow, so nested objects such as the extra map stay shared.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        Map<String, List> dataMap = setExpoExcelData("nonStandardAuditOpinion", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);

        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        // Example: scheme name "A" gives the file name "我的预警-A-非标审计意见报告".
        String fileNameForDate = "-非标审计意见报告";
        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警" + "-" + filename + fileNameForDate, eventParam, httpServletResponse);
        } catch (Exception e) {
            logger.error("exportData error", e);
            // Errors while writing the workbook are logged and rethrown rather than reported as a
            // false result.
            throw e;
        }
        return true;
    }
}
