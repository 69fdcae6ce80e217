/*
 * Exports the entity-rating-change data of a warning scheme as an Excel file, and is registered as
 * the Spring bean Export_EnterpriseRating. The response-taking exportData first puts the scheme's
 * constituent mapping on a new RiskEventParam and completes it with initEventParam. It then calls
 * the inherited setExpoExcelData with "coreRating" on copies of both parameters. The returned map,
 * a fresh UUID and a composed title go to ExcelCreateUtils. The one-argument form only returns
 * true.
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
 * 主体评级变动
 */
@Component("Export_EnterpriseRating")
public class ExportEnterpriseRatingReportStrategy extends ExportDataStrategyBase{

    /**
     * Builds the output in the final step from the data map, user id, title, event parameter and
     * response.
     */
    @Autowired
    ExcelCreateUtils excelCreateUtils;

    /**
     * Provides the scheme's constituent mapping used as the event parameter's extra map.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    /**
     * Produces no file and always reports true; exporting happens only with a response.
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

        // Setting the extra map before initEventParam means that method operates on a parameter
        // already carrying it.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        // 创建任务集合
        List<Callable<String>> callableList = new ArrayList<>();
        // 结果集
        Map<String, List> resultMap = new LinkedHashMap<>();

        // setExpoExcelData works on a clone and a property copy, so fields it sets do not reach
        // the input or eventParam used later; the copy is shallow, sharing the extra map.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam,riskEventParam);
        // "coreRating" picks the data set; merged entries keep the returned map's iteration order.
        Map<String, List> dataMap = setExpoExcelData("coreRating",generalInputParamTmp,riskEventParam);
        resultMap.putAll(dataMap);
        // 生成文件名
        String id = IdUtil.fastUUID();
        // Scheme "Delta" produces the title "我的预警-Delta-主体评级变动"; a null scheme name appears as
        // "null".
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-主体评级变动";
        try {

            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // 生成excel文件
            excelCreateUtils.createExcelWithNoTemplates(id,generalInputParam.getInternalUserId(),resultMap,"我的预警-" + filename + fileNameForDate,eventParam,httpServletResponse);

            // Returned only when the workbook call completes normally.
            return true;
        } catch (Exception e) {
            // The failure is logged and rethrown so the caller still sees it.
            logger.error("exportData error", e);
            throw e;
        }
    }
}
