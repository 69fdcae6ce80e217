/*
 * Exports the judgment-debtor data of a warning scheme as an Excel file, and is registered as the
 * Spring bean Export_ExecutedPerson. The response-taking exportData builds a RiskEventParam from
 * the scheme's constituent mapping and the input. It asks the inherited setExpoExcelData for
 * "executedPerson" data on copies of both parameters. It then sends the map to the inherited
 * excelCreateUtils with a UUID and a composed title. Unlike its sibling strategies, the
 * single-argument overload returns false.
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

/**
 * 被执行人
 */
@Component("Export_ExecutedPerson")
public class ExportExecutedPersonReportStrategy extends ExportDataStrategyBase{

    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
       // Produces no file and reports false, unlike the sibling strategies, which return true
       // here.
       return false;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {

        RiskEventParam eventParam = new RiskEventParam();
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));

        // companyCodeUtils is inherited; the mapping is set before initEventParam, so that method
        // sees it already in place.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        // 创建任务集合
        List<Callable<String>> callableList = new ArrayList<>();
        // 结果集
        Map<String, List> resultMap = new LinkedHashMap<>();

        // Clone and shallow property copy keep fields set by setExpoExcelData off the input and
        // eventParam, though the extra map object is shared.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam,riskEventParam);
        // "executedPerson" selects the data set; entries keep the returned map's order in the
        // LinkedHashMap.
        Map<String, List> dataMap = setExpoExcelData("executedPerson",generalInputParamTmp,riskEventParam);
        resultMap.putAll(dataMap);
        // 生成文件名
        String id = IdUtil.fastUUID();
        // Scheme "Zeta" yields the title "我的预警-Zeta-被执行人"; a null scheme name becomes "null".
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-被执行人";
        try {

            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // 生成excel文件
            excelCreateUtils.createExcelWithNoTemplates(id,generalInputParam.getInternalUserId(),resultMap,"我的预警-" + filename + fileNameForDate,eventParam,httpServletResponse);

            // Reached only when the inherited excelCreateUtils call returns normally.
            return true;
        } catch (Exception e) {
            // The exception is logged and rethrown to the caller.
            logger.error("exportData error", e);
            throw e;
        }
    }
}
