/*
 * Produces the equity-pledge risk export. The scheme's constituent mapping plus request fields
 * form a RiskEventParam, rows for the "equityPledge" key are collected through the inherited
 * setExpoExcelData, and the workbook builder receives those rows, the event param and the
 * response. True comes back only when the builder returns without throwing.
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

@Component("Export_EquityPledge")
public class EquityPledgeReportStrategy extends ExportDataStrategyBase {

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
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        List<Callable<String>> callableList = new ArrayList<>();

        Map<String, List> resultMap = new LinkedHashMap<>();

        // 录入股权质押风险数据
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);

        // Only this key and the file-name suffix below set this strategy apart from its sibling
        // strategies; resultMap, a LinkedHashMap, keeps the returned keys in their order.
        Map<String, List> dataMap = setExpoExcelData("equityPledge", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);


        // 创建EXCEL报表并返回
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-股权质押";


        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // Fixed prefix, scheme name and suffix make the title, so scheme Beta gives
            // 我的预警-Beta-股权质押. The random UUID id differs on each call, so repeated exports of one
            // scheme get different ids.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, response);

            return true;

        } catch (Exception e) {
            logger.error("exportData error", e);
            throw e;
        }
    }

}
