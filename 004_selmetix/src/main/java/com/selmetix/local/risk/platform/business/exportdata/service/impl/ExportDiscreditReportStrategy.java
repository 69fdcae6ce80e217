/*
 * Exports the discredited-debtor data of a warning scheme as an Excel file, and is registered as
 * the Spring bean Export_Discredit. The response-taking exportData combines the scheme's
 * constituent mapping and the input into a RiskEventParam. It fetches the "discreditInfo" data
 * through the inherited setExpoExcelData, passing a clone of the input and a property copy of the
 * event parameter. It then gives the map to ExcelCreateUtils under a UUID and a name built from
 * the fileType field. The other overload returns true and exports nothing.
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
 * 失信被执行人
 */
@Component("Export_Discredit")
public class ExportDiscreditReportStrategy extends ExportDataStrategyBase{

    /**
     * Fixed type label, used only to build the file-name suffix.
     */
    private final String fileType = "失信被执行人";
    /**
     * Called last to turn the data map into a workbook for the given response.
     */
    @Autowired
    ExcelCreateUtils excelCreateUtils;

    /**
     * Source of the scheme's constituent mapping, which is placed into the event parameter's extra
     * map.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    /**
     * Always true and has no side effects; exporting needs the response-taking overload.
     */
    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {
        String wfcId = generalInputParam.getWfcId();
        RiskEventParam eventParam = new RiskEventParam();
        // Unlike the sibling strategies, this log line is tagged Export_Discredit and serialises
        // the input without pretty formatting.
        logger.info("Export_Discredit exportData generalInputParam: {}", JSON.toJSONString(generalInputParam));

        // The extra map is stored before initEventParam, which therefore works on a parameter that
        // already holds it.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);

        logger.info("Export_Discredit exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        // 创建任务集合
        List<Callable<String>> callableList = new ArrayList<>();
        // 结果集
        Map<String, List> resultMap = new LinkedHashMap<>();

        // Working copies keep any field changes made by setExpoExcelData away from the originals;
        // the copyProperties copy is shallow, so nested objects such as the extra map are shared.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam,riskEventParam);
        // "discreditInfo" names the data set; the LinkedHashMap keeps the entries in the order
        // setExpoExcelData's map returns them.
        Map<String, List> dataMap = setExpoExcelData("discreditInfo",generalInputParamTmp,riskEventParam);
        resultMap.putAll(dataMap);
        // 生成文件名
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        // Prefixing a dash to fileType gives "-失信被执行人", so scheme "Gamma" yields the title
        // "我的预警-Gamma-失信被执行人".
        String fileNameForDate = "-".concat(fileType);

        try {

            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // 生成excel文件
            excelCreateUtils.createExcelWithNoTemplates(id,generalInputParam.getInternalUserId(),resultMap,"我的预警-" + filename + fileNameForDate,eventParam,httpServletResponse);

            // Reached only if createExcelWithNoTemplates finished without throwing.
            return true;
        } catch (Exception e) {
            // Logs the error and rethrows it, leaving handling to the caller.
            logger.error("exportData error", e);
            throw e;
        }
    }
}
