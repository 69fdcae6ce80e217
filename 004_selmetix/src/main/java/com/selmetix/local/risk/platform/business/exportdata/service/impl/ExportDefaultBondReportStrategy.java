/*
 * Exports the bond-default data of a warning scheme as an Excel file, and is registered as the
 * Spring bean Export_Defaultbond. The response-taking exportData fills a RiskEventParam with the
 * scheme's constituent mapping and then with the input via initEventParam. It passes copies of
 * both parameters to the inherited setExpoExcelData with the key "bondDefault". The result goes,
 * with a fresh UUID and a composed name, to ExcelCreateUtils. The single-argument overload builds
 * no file and just returns true.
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
 * 债券违约
 */
@Component("Export_Defaultbond")
public class ExportDefaultBondReportStrategy extends ExportDataStrategyBase{

    /**
     * Receives the finished data map and the response in the last step,
     * createExcelWithNoTemplates.
     */
    @Autowired
    ExcelCreateUtils excelCreateUtils;

    /**
     * Looks up the scheme's constituent mapping that is stored on the event parameter as its extra
     * map.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    /**
     * Returns true without exporting anything; the real work is in the overload that takes an
     * HttpServletResponse.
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

        // The extra map is set first, so initEventParam sees it already present on eventParam.
        Map<String, String> map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));
        // 创建任务集合
        List<Callable<String>> callableList = new ArrayList<>();
        // 结果集
        Map<String, List> resultMap = new LinkedHashMap<>();

        // Copies are handed on so that setExpoExcelData setting fields cannot alter the input or
        // eventParam used afterwards; BeanUtils.copyProperties copies references, so both event
        // parameters point at the same extra map.
        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();
        RiskEventParam riskEventParam = new RiskEventParam();
        BeanUtils.copyProperties(eventParam,riskEventParam);
        // The key "bondDefault" chooses which data set is fetched; putAll keeps the returned map's
        // iteration order.
        Map<String, List> dataMap = setExpoExcelData("bondDefault",generalInputParamTmp,riskEventParam);
        resultMap.putAll(dataMap);
        // 生成文件名
        String id = IdUtil.fastUUID();
        // For scheme "Beta" the file title becomes "我的预警-Beta-债券违约"; a null scheme name is
        // concatenated as "null".
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-债券违约";
        try {

            logger.info("callableList: {}", JSON.toJSONString(callableList, true));

            // 生成excel文件
            excelCreateUtils.createExcelWithNoTemplates(id,generalInputParam.getInternalUserId(),resultMap,"我的预警-" + filename + fileNameForDate,eventParam,httpServletResponse);

            // Success is returned only once the Excel call has completed without an exception.
            return true;
        } catch (Exception e) {
            // The exception is logged here and rethrown unchanged, so failures propagate instead
            // of turning into false.
            logger.error("exportData error", e);
            throw e;
        }
    }
}
