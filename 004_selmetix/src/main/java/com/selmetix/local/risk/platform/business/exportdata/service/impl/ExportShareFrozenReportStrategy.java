/*
 * Builds an Excel download of equity freeze records for one scheme; Spring registers it under the
 * bean name "Export_ShareFrozen". The response-writing overload resolves the scheme's constituent
 * mapping and fills the event parameters via initEventParam. It then pulls the rows from
 * setExpoExcelData with the "shareFrozen" key and passes them, with the original event parameters,
 * to the inherited excelCreateUtils.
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

@Component("Export_ShareFrozen")
public class ExportShareFrozenReportStrategy extends ExportDataStrategyBase {

    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {

       return false;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {

        String wfcId = generalInputParam.getWfcId();
        RiskEventParam eventParam = new RiskEventParam();
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
        // extraMap has to be set before the bean copy so that riskEventParam gets the same
        // mapping.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));

        List<Callable<String>> callableList = new ArrayList<>();
        Map<String, List> resultMap = new LinkedHashMap<>();


        // A clone and a fresh RiskEventParam filled by BeanUtils.copyProperties go to the query.
        // That property copy is shallow.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        // The map is copied into a LinkedHashMap, so the Excel writer sees its keys in the same
        // order.
        Map<String,List> dataMap = setExpoExcelData("shareFrozen",generalInputParamTmp,riskEventParam);
        resultMap.putAll(dataMap);


        // 导出表格
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String  fileNameForDate = "-股权冻结";
        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));
            // Example: scheme name "A" produces the title "我的预警-A-股权冻结".
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-" + filename + fileNameForDate, eventParam, httpServletResponse);
            return true;
        } catch (Exception e) {
            // Unlike the sibling strategies, this error log names the class. The exception is
            // still rethrown as is, so the method returns true or throws.
            logger.error("ExportShareFrozenReportStrategy error", e);
            throw e;
        }
    }
}
