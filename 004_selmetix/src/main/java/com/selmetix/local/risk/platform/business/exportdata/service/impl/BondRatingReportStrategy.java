/*
 * Builds the bond-rating change export as an Excel file for the HTTP response. A RiskEventParam is
 * assembled from the scheme's constituent mapping and the request, rows for the "bondRating" key
 * come from the base class's setExpoExcelData, and everything goes with the response to
 * ExcelCreateUtils.createExcelWithNoTemplates.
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

@Component("Export_BondRating")
public class BondRatingReportStrategy extends ExportDataStrategyBase {

    @Autowired
    ExcelCreateUtils excelCreateUtils;

    @Autowired
    CompanyCodeUtils companyCodeUtils;


    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    /**
     * 导出债项评级变动数据
     */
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

        // 录入债项评级变动数据
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        Map<String, List> dataMap = setExpoExcelData("bondRating", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);

        // 创建EXCEL报表并返回
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-债项评级变动";


        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));
            // The title joins a fixed prefix, the scheme name and this export's suffix: a scheme
            // named Alpha gives 我的预警-Alpha-债项评级变动, and a null name appears as the text null.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, response);
            return true;

        } catch (Exception e) {
            // Logged, then rethrown, so callers see the failure instead of a false result; errors
            // raised before this try, such as from clone, are not logged here.
            logger.error("exportData error", e);
            throw e;
        }
    }

}
