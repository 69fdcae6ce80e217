/*
 * Exports violation and punishment data for a scheme as an Excel workbook written to the HTTP
 * response. exportData builds a RiskEventParam from the scheme's constituent mapping and the
 * input, then fetches rows through setExpoExcelData under the key punishment. It passes them, with
 * a file title built from the scheme name, to excelCreateUtils. The ExcelCreateUtils and
 * CompanyCodeUtils it uses are injected as fields of this class.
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

@Component(value = "Export_HonestInfo")
public class ExportHonestInfoReportStrategy extends ExportDataStrategyBase {

    @Autowired
    ExcelCreateUtils excelCreateUtils;

    @Autowired
    CompanyCodeUtils companyCodeUtils;


    /**
     * The one-argument variant does no export and simply returns true.
     */
    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {
        generalInputParam.getWfcId();

        RiskEventParam eventParam = new RiskEventParam();
        //合成eventParam
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
        // The scheme's constituent map is placed on eventParam before initEventParam is called
        // with it.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);

        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));

        List<Callable<String>> callableList = new ArrayList<>();

        // A LinkedHashMap keeps the entries from setExpoExcelData in the order they were returned.
        Map<String, List> resultMap = new LinkedHashMap<>();
        // setExpoExcelData receives a clone of the input and a property copy of eventParam, while
        // the original eventParam goes on to createExcelWithNoTemplates.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();

        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        Map<String, List> dataMap = setExpoExcelData("punishment", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);

        //请求一个id
        String id = IdUtil.fastUUID();
        // The file title is a fixed prefix, the scheme name and a fixed suffix.
        String filename = generalInputParam.getSchemeName();

        String fileNameForDate = "-违规处罚";

        //执行导出
        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));
            //执行导出
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-" + filename + fileNameForDate, eventParam, httpServletResponse);
        } catch (Exception e) {
            // Export errors are logged and rethrown, so the caller sees the failure instead of a
            // false return.
            logger.error("exportData error", e);
            throw e;
        }
        return true;
    }

}
