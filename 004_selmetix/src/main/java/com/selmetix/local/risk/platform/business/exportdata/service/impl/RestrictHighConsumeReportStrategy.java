/*
 * Builds an Excel download of high-consumption restriction records for one scheme; Spring
 * registers it under the bean name "Export_RestrictHighConsume". The two-argument exportData loads
 * the scheme's constituent mapping, fills the event parameters with initEventParam, and queries
 * setExpoExcelData with the "highConsumptionRestriction" key. It then has ExcelCreateUtils write
 * the result to the response.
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

@Component("Export_RestrictHighConsume")
public class RestrictHighConsumeReportStrategy extends ExportDataStrategyBase {
    /**
     * Declaring these fields here hides the same-named fields inherited from
     * ExportDataStrategyBase, which ExportNoticeReportStrategy uses directly.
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
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
        // The mapping goes on eventParam before initEventParam, and the copy made later gets the
        // same map reference.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));

        List<Callable<String>> callableList = new ArrayList<>();
        Map<String, List> resultMap = new LinkedHashMap<>();


        // The query works on a clone and a bean copy. The original eventParam is passed to the
        // Excel writer instead.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        // The key "highConsumptionRestriction" selects this report's data in setExpoExcelData.
        Map<String,List> dataMap = setExpoExcelData("highConsumptionRestriction",generalInputParamTmp,riskEventParam);
        // Because resultMap is a LinkedHashMap, the writer sees dataMap's keys in their original
        // order.
        resultMap.putAll(dataMap);

        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String  fileNameForDate = "-限制高消费";
        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));
            // Example: scheme name "A" gives the title "我的预警-A-限制高消费".
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-" + filename + fileNameForDate, eventParam, httpServletResponse);
            return true;
        } catch (Exception e) {
            // The error is logged and rethrown, so callers get the original exception rather than
            // a false result.
            logger.error("exportData error", e);
            throw e;
        }
    }
}
