/*
 * Builds a financial-warning Excel workbook for one scheme and writes it to the HTTP response. The
 * two-argument exportData turns the request DTO into a GetReportRequest and asks the calculation
 * service for results. It then reads two entries from the returned map: columnName, the metric
 * headers, and windCodesResult, the per-company rows. generateColumnNames and generateColumnWidths
 * put three fixed columns before the metric list, and decorateList2 lays each row out under the
 * same indices, so all three must agree on that count of three.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.business.exportdata.util.ExcelCreateUtils;
import com.selmetix.local.risk.platform.service.FinancialwarningCalculateService;
import com.selmetix.risk.platform.bussiness.financialwarning.model.FinancialwarningCalculatorRequest;
import com.selmetix.risk.platform.bussiness.financialwarning.model.WarningRoleResult;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.common.file.GeneralInputParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Component(value = "Export_FinancialWarning")
public class ExportFinancialWarningStrategy extends ExportDataStrategyBase {
    @Autowired
    ExcelCreateUtils excelCreateUtils;
    @Autowired
    FinancialwarningCalculateService financialwarningCalculateService;
    @Autowired
    TeamSchemeService teamSchemeService;

    /**
     * The one-argument variant does no export and simply returns true.
     */
    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {
        //解析生成参数
        if (generalInputParam.getRequestDto() == null) {
            throw new Exception("requestDto 参数为空");
        }
        // The DTO is serialized and reparsed with fastjson, so any object or map with matching
        // fields becomes a GetReportRequest; a missing or empty schemeId then stops the export
        // with an exception.
        String jsonStr = JSON.toJSONString(generalInputParam.getRequestDto());
        GetReportRequest getReportRequest = JSON.parseObject(jsonStr, GetReportRequest.class);
        String schemeId = getReportRequest.getSchemeId();
        if (StringUtils.isEmpty(schemeId)) {
            throw new Exception("schemeId 参数为空");
        }
        FinancialwarningCalculatorRequest request = new FinancialwarningCalculatorRequest();
        request.setWfcId(generalInputParam.getWfcId());
        request.setInternalUserId(String.valueOf(generalInputParam.getInternalUserId()));
        request.setSchemeId(schemeId);
        // Page 1 with a page size of 1000 is requested and no further pages are fetched here.
        request.setPageNo(1);
        request.setPageSize(1000);
        ServiceRetEntity financialwarningEntity = financialwarningCalculateService.doCalculator(request, "1");

        Map<String, Object> stringObjectMap = new HashMap<>();
        // A null entity, null data or an empty map all end in the exception below; the cast
        // expects the data to be a Map with String keys.
        if (financialwarningEntity != null && financialwarningEntity.getData() != null) {
            stringObjectMap = (Map<String, Object>) financialwarningEntity.getData();
        }
        if (CollectionUtils.isEmpty(stringObjectMap)) {
            logger.info("financialwarningCalculate isNot Success");
            throw new Exception("Excel Export Fail");
        }

        // A missing columnName gives only the three fixed columns, and its size also tells
        // decorateList2 how many column_N entries to read per row.
        List<String> mapColumnNames = (List<String>) stringObjectMap.getOrDefault("columnName", new ArrayList<>());
        List<String> columnNames = generateColumnNames(mapColumnNames);
        logger.info("columnNames= {}", columnNames);
        List<String> columnWidths = generateColumnWidths(mapColumnNames);

        List<Map<Integer, Object>> data = decorateList2((List<Map<String, Object>>) stringObjectMap.getOrDefault("windCodesResult", new ArrayList<>()), mapColumnNames.size());

        String filename = generalInputParam.getSchemeName();

        String fileNameForDate = "-财务预警";

        //请求一个id
        String id = IdUtil.fastUUID();

        // Failures while writing the workbook are logged and become a false return instead of
        // propagating.
        try {
            excelCreateUtils.createExcelWithNoTemplatesNewHttpResponse(id, 1, "我的预警-" + filename + fileNameForDate, "财务预警", columnNames, columnWidths, data, httpServletResponse);

        } catch (Exception e) {
            logger.error("ExportIllegalTaxStrategy error,", e);
            return false;
        }
        return true;
    }

    /**
     * Headers are the three fixed labels followed by the part of each metric name before the first
     * ###; for example "ROE###pct" gives "ROE", while "###" splits to an empty array and gives an
     * empty header.
     */
    public List<String> generateColumnNames(List<String> list) {
        List<String> columnNames = new ArrayList<>();
        columnNames.add(0, "关注企业/证券");
        columnNames.add(1, "企业名称");
        columnNames.add(2, "所属行业");

        int x = 3;
        for (String columnName : list) {
            String[] coulumnSplit = columnName.split("###");
            String coumnNamestring = coulumnSplit.length > 0 ? coulumnSplit[0] : "";
            columnNames.add(x, coumnNamestring);
            x++;
        }
        return columnNames;
    }

    /**
     * Widths run parallel to generateColumnNames: 28, 28 and 25 for the fixed columns, then 17 per
     * metric, so both lists end up with list.size() + 3 entries.
     */
    private List<String> generateColumnWidths(List<String> list) {
        List<String> columnNames = new ArrayList<>();

        columnNames.add(0, "28");
        columnNames.add(1, "28");
        columnNames.add(2, "25");

        int x = 3;
        for (String columnName : list) {
            columnNames.add(x, "17");
            x++;
        }
        return columnNames;
    }

    /**
     * Turns each company map into a row keyed by column index: 0 the display name, 1 the company
     * name, 2 the industry, and from 3 on the metrics column_1 to column_columnSize. An empty list
     * or a non-positive columnSize gives an empty result.
     */
    private List<Map<Integer, Object>> decorateList2(List<Map<String, Object>> companyListMap, int columnSize) {
        logger.info("ExportFinancialWarning decorateList start");
        if (CollectionUtils.isEmpty(companyListMap) || columnSize <= 0) {
            return new ArrayList<>();
        }
        List<Map<Integer, Object>> list = new ArrayList<>();
        logger.info("companyListMap {}", companyListMap);
        for (Map<String, Object> companyMap : companyListMap) {
            try {
                // x starts at 3 so the metric cells follow the three fixed columns.
                int x = 3;
                Map<Integer, Object> retMap = new HashMap<>();
                String companyCode = companyMap.getOrDefault("companyCode", "") == null ? "" :
                        companyMap.getOrDefault("companyCode", "").toString();

                // Column 0 uses the windName of the first constituent listed under this company's
                // code when it is non-blank after trimming, and falls back to companyName when the
                // map, the list or the name is empty.
                Map<String, List<TB_SchemeConstituents>> mapMyWarning = (Map<String, List<TB_SchemeConstituents>>) companyMap.getOrDefault("schemeConstituentsMap", new HashMap<>());
                if (CollectionUtils.isEmpty(mapMyWarning)) {
                    retMap.put(0, companyMap.getOrDefault("companyName", ""));
                } else {
                    List<TB_SchemeConstituents> tb_schemeConstituentsList = mapMyWarning.getOrDefault(companyCode, new ArrayList<>());
                    if (CollectionUtils.isEmpty(tb_schemeConstituentsList)) {
                        retMap.put(0, companyMap.getOrDefault("companyName", ""));
                    } else {
                        String windname = tb_schemeConstituentsList.get(0).getWindName() == null ? "" : tb_schemeConstituentsList.get(0).getWindName().trim();
                        if (StringUtils.isEmpty(windname)) {
                            retMap.put(0, companyMap.getOrDefault("companyName", ""));
                        } else {
                            retMap.put(0, tb_schemeConstituentsList.get(0).getWindName());
                        }
                    }
                }
                retMap.put(1, companyMap.getOrDefault("companyName", ""));
                retMap.put(2, companyMap.getOrDefault("industryName", ""));

                // x advances even for an empty cell so later values stay under their own header;
                // with column_2 empty, column_3 still lands at index 5 and index 4 is left absent.
                for (int y = 1; y <= columnSize; y++) {
                    Object object = companyMap.get("column_" + y);
                    if (ObjectUtils.isEmpty(object)) {
                        x++;
                        continue;
                    }
                    WarningRoleResult warningRoleResult = new WarningRoleResult();
                    // If parsing fails the error is logged and the default-constructed
                    // WarningRoleResult is kept, so the row is still written.
                    try {
                       warningRoleResult =  JSON.parseObject(object.toString(), WarningRoleResult.class);
                    }catch (Exception ex){
                        logger.error("ExportFinancialWarningStrategy parseObject error:",ex);
                    }
                    // When isWarning prints as 1 the <turnRed> marker is appended to the value,
                    // e.g. value 12.5 with isWarning 1 becomes "12.5<turnRed>".
                    String value = warningRoleResult.getValue() + ("1".equals(String.valueOf(warningRoleResult.getIsWarning())) ? "<turnRed>" : "");
                    retMap.put(x, value);
                    x++;
                }
                list.add(retMap);
            } catch (Exception ex) {
                logger.error("ExportFinancialWarningStrategy decorateList error:", ex);
            }
        }
        logger.info("ExportFinancialWarningStrategy decorateList end");
        return list;
    }
}
