/*
 * Exports fund-holding valuation-adjustment warnings to Excel. The scheme's constituent mapping
 * and the request populate a RiskEventParam, the inherited setExpoExcelData returns rows for the
 * "fundHoldValue" key, and createExcelWithNoTemplates receives them with the user id, a generated
 * id, the title and the response.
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

@Component("Export_FundHoldValue")
public class ExporFundHoldValueStrategy extends ExportDataStrategyBase {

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


        // 录入基金持券估值调整数据
        GeneralInputParam generalInputParamTmp = (GeneralInputParam)generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        // Source comes first and target second; swapping the arguments would copy the fresh
        // object's empty values over eventParam instead.
        BeanUtils.copyProperties(eventParam, riskEventParam);

        Map<String, List> dataMap = setExpoExcelData("fundHoldValue", generalInputParamTmp, riskEventParam);
        resultMap.putAll(dataMap);


        // 创建EXCEL报表并返回
        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-基金持券估值调整";


        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // The user id comes from the request, and the title is prefix plus scheme name plus
            // suffix, so scheme Delta gives 我的预警-Delta-基金持券估值调整.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, response);

            return true;

        } catch (Exception e) {
            logger.error("exportData error", e);
            throw e;
        }
    }

}
