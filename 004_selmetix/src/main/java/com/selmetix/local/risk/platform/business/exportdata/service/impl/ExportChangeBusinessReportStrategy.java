/*
 * Exports business-registration change (工商变更) risk rows to Excel. It follows the same path as the
 * other export strategies but uses excelCreateUtils and companyCodeUtils inherited from
 * ExportDataStrategyBase, since it declares neither, and it does not log the incoming request or
 * event param.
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

@Component("Export_ChangeBusiness")
public class ExportChangeBusinessReportStrategy extends ExportDataStrategyBase {


    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return false;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam,
                              HttpServletResponse response) throws Exception {
        RiskEventParam eventParam = new RiskEventParam();

        // 二代的schemaId
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        List<Callable<String>> callableList = new ArrayList<>();

        Map<String, List> resultMap = new LinkedHashMap<>();

        // 录入工商变更风险数据
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);

        Map<String, List> dataMap = setExpoExcelData("changeBusiness", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);


        // 创建EXCEL报表并返回
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-工商变更";


        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // Scheme Epsilon gives the title 我的预警-Epsilon-工商变更; any exception is logged in the
            // catch and rethrown unchanged.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, response);
            return true;

        } catch (Exception e) {
            logger.error("exportData error", e);
            throw e;
        }
    }

}
