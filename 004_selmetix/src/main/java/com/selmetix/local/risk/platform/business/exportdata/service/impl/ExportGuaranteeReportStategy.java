/*
 * Exports guarantee data for a scheme as an Excel workbook written to the HTTP response.
 * exportData builds a RiskEventParam from the scheme's constituent mapping and the input, gathers
 * rows through setExpoExcelData under the key guarantee, and hands them to excelCreateUtils.
 * excelCreateUtils and companyCodeUtils are not declared here, so they come from
 * ExportDataStrategyBase.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component(value = "Export_Guarantee")
public class ExportGuaranteeReportStategy extends ExportDataStrategyBase {


    /**
     * The one-argument variant does no export and returns false.
     */
    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return false;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {
        RiskEventParam eventParam = new RiskEventParam();
        //合成eventParam
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
        // The scheme's constituent map is placed on eventParam before initEventParam is called
        // with it.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);

        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));

        Map<String, List> resultMap = new LinkedHashMap<>();
        // setExpoExcelData receives a clone of the input and a property copy of eventParam, while
        // the original eventParam goes on to createExcelWithNoTemplates.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();

        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam, riskEventParam);
        Map<String, List> dataMap = setExpoExcelData("guarantee", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);

        //请求一个id
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();

        String fileNameForDate = "-担保";

        //执行导出
        try {
            // Export errors are logged and rethrown, so the caller sees the failure instead of a
            // false return.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-" + filename + fileNameForDate, eventParam, httpServletResponse);
        } catch (Exception e) {
            logger.error("exportData error", e);
            throw e;
        }
        return true;
    }

}
