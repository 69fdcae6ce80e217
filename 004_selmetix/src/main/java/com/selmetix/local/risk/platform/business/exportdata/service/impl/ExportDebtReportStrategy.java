/*
 * Exports the overdue-debt data of a warning scheme as an Excel file, and is registered as the
 * Spring bean Export_Debtoverdue. The response-taking exportData first builds a RiskEventParam
 * from the scheme's constituent mapping and the input. It then asks the inherited setExpoExcelData
 * for the "debtOverdue" data, working on copies of both parameters. Finally it hands the collected
 * map, a fresh UUID and a composed file name to ExcelCreateUtils. The one-argument overload
 * produces nothing and only returns true.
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
 * 债务逾期
 */
@Component("Export_Debtoverdue")
public class ExportDebtReportStrategy extends ExportDataStrategyBase{

    /**
     * Takes the collected data map, the file name and the HTTP response in the last step of the
     * export.
     */
    @Autowired
    ExcelCreateUtils excelCreateUtils;

    /**
     * Supplies the scheme's string-to-string constituent mapping, which becomes the event
     * parameter's extra map.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    /**
     * Reports success without building or sending any file; only the overload that takes a
     * response exports.
     */
    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {

        String wfcId = generalInputParam.getWfcId();
        RiskEventParam eventParam = new RiskEventParam();
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));

        // The mapping is attached before initEventParam, so initEventParam runs on a parameter
        // that already carries it.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        // 创建任务集合
        List<Callable<String>> callableList = new ArrayList<>();
        // 结果集
        Map<String, List> resultMap = new LinkedHashMap<>();

        // setExpoExcelData gets a clone of the input and a fresh property copy of eventParam, so
        // setting fields on these leaves the originals unchanged for the file name and Excel call;
        // copyProperties is shallow, so the extra map object itself is shared.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam,riskEventParam);
        // "debtOverdue" selects the data set; its entries enter the LinkedHashMap in the order the
        // returned map yields them.
        Map<String, List> dataMap = setExpoExcelData("debtOverdue",generalInputParamTmp,riskEventParam);
        resultMap.putAll(dataMap);
        // 生成文件名
        String id = IdUtil.fastUUID();
        // The download name is prefix, scheme name and suffix: scheme "Alpha" gives
        // "我的预警-Alpha-债务逾期", and a null scheme name becomes the text "null".
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-债务逾期";
        try {

            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // 生成excel文件
            excelCreateUtils.createExcelWithNoTemplates(id,generalInputParam.getInternalUserId(),resultMap,"我的预警-" + filename + fileNameForDate,eventParam,httpServletResponse);

            // true is reached only after the workbook call returns without throwing.
            return true;
        } catch (Exception e) {
            // Logging and rethrowing lets the caller see the failure rather than a false result.
            logger.error("exportData error", e);
            throw e;
        }
    }
}
