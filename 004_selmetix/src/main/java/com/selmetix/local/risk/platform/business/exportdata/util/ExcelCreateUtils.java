/*
 * Builds binary Excel workbooks from export data and delivers them either by writing to an HTTP
 * response or, when the exportdata.gfs.enable property is on, by serialising them in memory on a
 * background thread. Each public entry point fills a fresh workbook with sheets through one of two
 * createSheetData overloads. One reads fields named column0, column1, … from export DTOs by
 * reflection; the other reads cells by column index from maps. Both choose a cell type and style
 * from markers embedded in the string values, and the filled workbook then goes to doExcelTask,
 * which calls one of the createExcel overloads that close it.
 */
package com.selmetix.local.risk.platform.business.exportdata.util;

import cn.hutool.core.thread.ThreadUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.business.exportdata.enums.ExportTypeEnum;
import com.selmetix.local.risk.platform.business.exportdata.model.ExcelExportDto;
import com.selmetix.risk.platform.bussiness.financialwarning.model.WarningRoleResult;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.user.service.DownloadService;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.ctr.base.BaseController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFCreationHelper;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Spring component whose public calls each build and release their own workbook; the only instance
 * state the shown methods read is the useGFS flag.
 */
@Slf4j
@Component
public class ExcelCreateUtils extends BaseController {
    /**
     * Opening markers for delete and insert highlights plus their shared closing marker; the
     * map-based createSheetData strips them and renders the enclosed text in one blue font for
     * both kinds.
     */
    public static final String highlightPrefix0 = "<span class='text-delete'>";
    public static final String highlightPrefix1 = "<span class='text-insert'>";
    public static final String highlightPostfix = "</span>";

    @Autowired
    DownloadService downloadService;

    /**
     * Read from exportdata.gfs.enable and false when the property is absent; the five-argument
     * doExcelTask uses it to choose between background in-memory serialisation and a direct write
     * to the response.
     */
    @Value("${exportdata.gfs.enable:false}")
    boolean useGFS;

    /**
     * Adds one sheet per entry of reportNameDataMap in the map's iteration order and returns true
     * unless something outside the per-report loop throws. A failing report is logged and skipped,
     * so true can still mean a workbook with fewer sheets. The key "financialwarning" gets a fixed
     * layout, and every other key must be an ExportTypeEnum constant name; extra is only handed to
     * the enum's conversion.
     */
    public boolean createExcelWithNoTemplates(String id, Integer internalUserId, Map<String, List> reportNameDataMap, String fileName, Object extra, HttpServletResponse httpServletResponse) {
        try (HSSFWorkbook wb = new HSSFWorkbook();) {
            log.info("createExcelWithNoTemplates id: {} internalUserId: {} fileName: {}", id, internalUserId, fileName);
            for (String reportName : reportNameDataMap.keySet()) {
                try {
                    log.info("createExcelWithNoTemplates: {}", reportName);
                    // The payload is a list whose first element is a map holding "columnName"
                    // (header specs) and "windCodesResult" (one map per company); an empty or null
                    // list throws here and the per-report catch skips the sheet.
                    if ("financialwarning".equals(reportName)) {
                        List list = reportNameDataMap.get(reportName);
                        Map<String, Object> stringObjectMap = (Map<String, Object>) list.get(0);
                        List<String> mapColumnNames = (List<String>) stringObjectMap.getOrDefault("columnName", new ArrayList<>());
                        // Names and widths are derived from the same mapColumnNames, so both have
                        // 3 + n entries; createSheetData indexes the width array by header
                        // position and needs that equality.
                        List<String> columnNames = generateColumnNamesForFinancialWarning(mapColumnNames);
                        List<String> columnWidths = generateColumnWidthsForFinancialWarning(mapColumnNames);
                        // Passing the spec count makes the decorator read column_1 to column_n,
                        // which land at header positions 3 to n+2.
                        List<Map<Integer, Object>> data = decorateList2ForFinancialWarning((List<Map<String, Object>>) stringObjectMap.getOrDefault("windCodesResult", new ArrayList<>()), mapColumnNames.size());
                        createSheetData(wb, "财务预警", columnNames.toArray(new String[0]), columnWidths.toArray(new String[0]), data);
                        continue;
                    }
                    // valueOf throws IllegalArgumentException for a key that names no constant;
                    // the catch below logs it and the loop continues with the next key.
                    ExportTypeEnum exportTypeEnum = ExportTypeEnum.valueOf(reportName);
                    List list = reportNameDataMap.get(reportName);
                    List<ExcelExportDto> excelExportDtos;
                    // Lists that already hold ExcelExportDto pass through unchanged, while empty
                    // lists and raw rows go through the enum's converter with extra. Only the
                    // first element is tested, so a mixed list is judged by its first item.
                    if (CollectionUtils.isEmpty(list) || !(list.get(0) instanceof ExcelExportDto)) {
                        excelExportDtos = exportTypeEnum.getExcelExportDtoWithParams(list, extra);
                    } else {
                        excelExportDtos = list;
                    }
                    List<String> columnNames = exportTypeEnum.getColumnNames();
                    // DTO fields are matched by generated names, one per header, ignoring case;
                    // three headers give column0, column1 and column2.
                    String[] fieldNames = new String[columnNames.size()];
                    for (int i = 0; i < columnNames.size(); i++) {
                        fieldNames[i] = "column" + i;
                    }
                    List<String> columnNamesWidth = exportTypeEnum.getColumnNamesWidth();
                    createSheetData(wb, exportTypeEnum.getSheetName(), columnNames.toArray(new String[0]), columnNamesWidth.toArray(new String[0]), fieldNames, excelExportDtos);
                } catch (Exception e) {
                    log.error("createExcelWithNoTemplates partial error:{}", reportName, e);
                }
            }
            // Delivery happens once, after all sheets are added, and goes through the path useGFS
            // selects.
            doExcelTask(internalUserId, wb, fileName, id, httpServletResponse);
        } catch (Exception e) {
            log.error("createExcelWithNoTemplates major error", e);
            return false;
        }
        return true;
    }

    /**
     * The outer entries of sheetNamesTreeMap fix sheet order, and each inner entry maps a key to a
     * sheet name; that key also looks up headers, widths and rows in the other three maps. A key
     * missing from any of them, or a repeated sheet name (which POI rejects), throws, and the
     * catch drops the whole workbook undelivered without telling the caller.
     */
    public void createExcelWithContent(String id, Integer internalUserId, String fileName, Map<Integer, Map<String, String>> sheetNamesTreeMap, Map<String, List<String>> columnNameMap, Map<String, List<String>> columnWidthMap, Map<String, List<Map<Integer, Object>>> dataMap, HttpServletResponse httpServletResponse) {
        try (HSSFWorkbook wb = new HSSFWorkbook();) {
            log.info("sheetNames:{}", JSONObject.toJSONString(sheetNamesTreeMap));
            for (Map.Entry<Integer, Map<String, String>> mapEntry : sheetNamesTreeMap.entrySet()) {
                Map<String, String> valueMap = mapEntry.getValue();
                for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                    String key = entry.getKey();
                    String sheetName = entry.getValue();
                    List<String> columnNames = columnNameMap.get(key);
                    List<String> columnWidths = columnWidthMap.get(key);
                    List<Map<Integer, Object>> data = dataMap.get(key);
                    log.info("createExcelWithContent: {},{}", sheetName, key);
                    createSheetData(wb, sheetName, columnNames.toArray(new String[0]), columnWidths.toArray(new String[0]), data);
                }
            }
            doExcelTask(internalUserId, wb, fileName, id, httpServletResponse);
        } catch (Exception e) {
            log.error("createExcelWithContent major error", e);
        }
    }

    /**
     * Produces the header row: three fixed company columns, then the text before the first "###"
     * of each spec. Example: ["Ratio###a", "###b"] adds "Ratio" and "". A spec of exactly "###"
     * splits to an empty array, which the length check turns into "".
     */
    public List<String> generateColumnNamesForFinancialWarning(List<String> list) {
        List<String> columnNames = new ArrayList<>();
        columnNames.add(0, "关注企业/证券");//windcode
        columnNames.add(1, "企业名称");//公司
        columnNames.add(2, "所属行业");//行业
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
     * Widths are character counts held as strings: 28, 28 and 25 for the fixed columns and 17 for
     * every data column; only the size of list matters here.
     */
    private List<String> generateColumnWidthsForFinancialWarning(List<String> list) {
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
     * Turns each company map into a row keyed by column index: 0 display name, 1 company name, 2
     * industry, and 3 onward from column_1 … column_columnSize. Returns an empty list for empty
     * input or a columnSize of 0 or less. A company whose map throws is logged and left out, so
     * the output can be shorter than the input.
     */
    private List<Map<Integer, Object>> decorateList2ForFinancialWarning(List<Map<String, Object>> companyListMap, int columnSize) {
        log.info("ExportFinancialWarning decorateList start");
        if (CollectionUtils.isEmpty(companyListMap) || columnSize <= 0) {
            return new ArrayList<>();
        }
        List<Map<Integer, Object>> list = new ArrayList<>();
        log.info("companyListMap {}", companyListMap);
        for (Map<String, Object> companyMap : companyListMap) {
            try {
                int x = 3;
                Map<Integer, Object> retMap = new HashMap<>();
                // The ternary covers a key stored with a null value, which getOrDefault returns as
                // null because the key exists.
                String companyCode = (null == companyMap.getOrDefault("companyCode", "")) ? "" : companyMap.getOrDefault("companyCode", "").toString();
                // The map is keyed by company code. Column 0 shows the first matching
                // constituent's name when it is non-blank after trimming, and companyName
                // otherwise; the stored name is the untrimmed original.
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
                // Column 1 always holds companyName, even when column 0 already shows it.
                retMap.put(1, companyMap.getOrDefault("companyName", ""));
                retMap.put(2, companyMap.getOrDefault("industryName", ""));
                // x starts at 3 and advances on every y, even when column_y is empty and nothing
                // is stored, so later values keep their header position. With columnSize 3 and
                // only column_2 set, the row gets key 4 and leaves keys 3 and 5 absent, which
                // become blank cells.
                for (int y = 1; y <= columnSize; y++) {
                    Object object = companyMap.get("column_" + y);
                    if (!ObjectUtils.isEmpty(object)) {
                        WarningRoleResult warningRoleResult = new WarningRoleResult();
                        try {
                            // A value that fails to parse keeps the freshly built
                            // WarningRoleResult, so the cell is still written from its default
                            // fields rather than skipped.
                            warningRoleResult = JSON.parseObject(object.toString(), WarningRoleResult.class);
                        } catch (Exception ex) {
                            log.error("ExportFinancialWarningStrategy parseObject error:", ex);
                        }
                        // An isWarning that prints as "1" appends <turnRed>, which the map-based
                        // createSheetData strips before writing the value as a red number; value
                        // 12.5 with isWarning 1 gives "12.5<turnRed>".
                        String value = warningRoleResult.getValue() + ("1".equals(String.valueOf(warningRoleResult.getIsWarning())) ? "<turnRed>" : "");
                        retMap.put(x, value);
                    }
                    x++;
                }
                list.add(retMap);
            } catch (Exception ex) {
                log.error("ExportFinancialWarningStrategy decorateList error:", ex);
            }
        }
        log.info("ExportFinancialWarningStrategy decorateList end");
        return list;
    }

    /**
     * Writes a bold, centred header row from titles and one row per item beneath it. Each item's
     * own declared fields (not inherited ones) supply the cell whose fieldNames entry equals the
     * field name ignoring case, and a column with no matching field stays empty. cellWidth needs
     * at least titles.length numeric entries, or the header loop throws out of the method.
     */
    private void createSheetData(HSSFWorkbook wb, String sheetName, String[] titles, String[] cellWidth, String[] fieldNames, List items) throws Exception {
        HSSFSheet sheet = wb.createSheet(sheetName);
        HSSFRow row = sheet.createRow(0);
        HSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        Font titleFont = wb.createFont();
        titleFont.setBold(true);
        style.setFont(titleFont);
        HSSFCell cell = null;
        for (int i = 0; i < titles.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(titles[i]);
            cell.setCellStyle(style);
            int width = Integer.parseInt(cellWidth[i]);
            // POI column widths are in 1/256 of a character, so "28" becomes 7168.
            sheet.setColumnWidth(i, width * 256);
        }
        // i counts data rows; row 0 holds the header, so the first item goes to row 1.
        int i = 0;
        // 数字格式
        CellStyle numberStyle = wb.createCellStyle();
        // Styles are created once per sheet and shared by every cell, because a workbook holds
        // only a limited number of cell styles.
        numberStyle.setAlignment(HorizontalAlignment.RIGHT);
        DataFormat df = wb.createDataFormat();
        numberStyle.setDataFormat(df.getFormat("0.00"));
        //超链接样式与普通文本
        CellStyle hyperlinkStyle = wb.createCellStyle();
        CellStyle regularStyle = wb.createCellStyle();
        regularStyle.setWrapText(true);
        hyperlinkStyle.setWrapText(true);
        Font font = wb.createFont();
        font.setColor(IndexedColors.BLACK.getIndex());
        font.setUnderline(Font.U_SINGLE);
        hyperlinkStyle.setFont(font);

        // Used for scientific-notation values, with the same two-decimal format and right
        // alignment as numberStyle.
        CellStyle kxjsStyle = wb.createCellStyle();
        kxjsStyle.setDataFormat(df.getFormat("0.00"));
        kxjsStyle.setAlignment(HorizontalAlignment.RIGHT);

        // Used for values carrying the <abnormalBondPriceYTM> marker, which stay text but are
        // right-aligned and wrapped.
        CellStyle ytmStyle = wb.createCellStyle();
        ytmStyle.setAlignment(HorizontalAlignment.RIGHT);
        ytmStyle.setWrapText(true);
        //创建超链接的辅助类
        HSSFCreationHelper creationHelper = wb.getCreationHelper();
        for (Object item : items) {
            i++;
            row = sheet.createRow(i);
            for (int j = 0; j < fieldNames.length; j++) {
                // The declared-field scan repeats for every column, so each row costs columns ×
                // fields name comparisons.
                for (Field field : item.getClass().getDeclaredFields()) {
                    try {
                        if (field.getName().toLowerCase().equals(fieldNames[j].toLowerCase())) {
                            field.setAccessible(true);
                            // Branch order decides the cell type: hyperlink JSON, then number,
                            // then <string>, then scientific notation, then the YTM marker, then
                            // plain text, and a value matching several takes the first. A null
                            // field value throws at toString, and the catch below leaves that cell
                            // empty.
                            if (field.get(item).toString().contains("hyperlink")) {
                                //设置超链接
                                JSONObject jsonObject = JSONObject.parseObject(field.get(item).toString());
                                String url = jsonObject.getString("url");
                                String title = jsonObject.getString("title");
                                Hyperlink link = ((CreationHelper) creationHelper).createHyperlink(HyperlinkType.URL);
                                link.setAddress(url);
                                cell = row.createCell(j);
                                cell.setCellValue(title);
                                cell.setHyperlink(link);
                                cell.setCellStyle(hyperlinkStyle);
                            } else if (ToolUtil.isNumeric(field.get(item).toString())) {
                                cell = row.createCell(j);
                                String val = field.get(item).toString();
                                cell.setCellStyle(numberStyle);
                                // Numeric text is stored as a double so the spreadsheet can
                                // calculate with it, displayed with two decimals.
                                cell.setCellValue(Double.valueOf(val));
                            } else if (field.get(item).toString().contains("<string>")) {
                                String text = field.get(item).toString();
                                // replaceAll takes a regular expression, but "<string>" has no
                                // metacharacters, so every occurrence is removed literally; the
                                // marker forces the value to stay text.
                                text = text.replaceAll("<string>", "");
                                cell = row.createCell(j);
                                cell.setCellValue(text);
                                cell.setCellStyle(regularStyle);
                            } else if (ToolUtil.isScientificNotation(field.get(item).toString())) {
                                String text = field.get(item).toString();
                                cell = row.createCell(j);
                                // toPlainString expands the exponent before the double conversion:
                                // "1.5E3" becomes "1500", and the cell holds 1500.0 shown as
                                // 1500.00.
                                BigDecimal db = new BigDecimal(text);
                                cell.setCellValue(Double.valueOf(db.toPlainString()));
                                cell.setCellStyle(kxjsStyle);
                            } else if (field.get(item).toString().contains("<abnormalBondPriceYTM>")) {
                                String val = field.get(item).toString();
                                val = val.replaceAll("<abnormalBondPriceYTM>", "");
                                cell = row.createCell(j);
                                cell.setCellValue(val);
                                cell.setCellStyle(ytmStyle);
                            } else {
                                cell = row.createCell(j);
                                cell.setCellValue(field.get(item).toString());
                                cell.setCellStyle(regularStyle);
                            }
                        }
                    } catch (Exception e) {
                        // Per-cell errors are logged at info and swallowed, so one bad field
                        // doesn't stop the sheet.
                        log.info("error:", e);
                    }
                }
            }
        }
        log.info("end");
    }

    /**
     * With useGFS set, the workbook is serialised on a hutool background thread and this method
     * returns at once. Otherwise it is written into httpServletResponse on the caller's thread, so
     * the response must not yet be committed. Both paths end in a createExcel overload that closes
     * the workbook.
     */
    public void doExcelTask(Integer internalUserId, Workbook wb, String fileName, String id, HttpServletResponse httpServletResponse) throws Exception {
        log.info("ExcelUtils doExcelTask start and useGFS: " + useGFS);
        if (useGFS) {
            ThreadUtil.execAsync(() -> {
                try {
                    createExcel(internalUserId, wb, fileName, id);
                } catch (IOException e) {
                    // IOExceptions from the background task only reach standard error; the caller
                    // has already returned and never sees them.
                    e.printStackTrace();
                }
            });
        } else {
            createExcel(wb, fileName, httpServletResponse);
        }
    }

    /**
     * Serialises the workbook into an in-memory byte array wrapped in an input stream, and logs
     * the id and the file name with ".xlsx" appended. Write errors are logged, not thrown. The
     * finally block closes both streams and the workbook, so wb can't be used after this call.
     */
    public void createExcel(Integer internalUserId, Workbook wb, String fileName, String id) throws IOException {
        log.info("走数据库下载");
        ByteArrayOutputStream bos = null;
        InputStream is = null;
        try {
            bos = new ByteArrayOutputStream();
            wb.write(bos);
            byte[] bArray = bos.toByteArray();
            is = new ByteArrayInputStream(bArray);
            String outName = fileName + ".xlsx";
            log.info("ExcelUtils creatExcel update id: {}", id);
            log.info("createExcel end outName：{}", outName);
            log.info("outputStreamExcelFile is end");
        } catch (Exception ex) {
            log.error("ExcelUtils creatExcel Exception:", ex);
        } finally {
            if (null != is) {
                is.close();
            }
            if (null != bos) {
                bos.close();
            }
            wb.close();
        }

    }

    //    直接面页面下载
    public void createExcel(Workbook wb, String fileName, HttpServletResponse httpServletResponse) throws IOException {
        // Content type and attachment header are set first, and flushBuffer commits them before
        // the workbook bytes are streamed. The header carries fileName exactly as passed, with no
        // extension, because outName is only logged. Exceptions are logged rather than rethrown,
        // and the workbook is closed in finally.
        try {
            log.info("走页面下载");
            httpServletResponse.setContentType("application/octet-stream");
            httpServletResponse.setHeader("Content-disposition", "attachment;filename=".concat(fileName));
            String outName = fileName + ".xls";
            httpServletResponse.flushBuffer();
            //将excel workbook对象写入向浏览器端
            wb.write(httpServletResponse.getOutputStream());
            log.info("createExcel end outName：{}", outName);
            log.info("outputStreamExcelFile is end");
        } catch (Exception ex) {
            log.error("ExcelUtils creatExcel Exception:", ex);
        } finally {
            wb.close();
        }
    }

    /**
     * Builds a one-sheet workbook with the map-based layout and always delivers it through the
     * four-argument doExcelTask, so it goes to the background path whatever useGFS says; errors
     * are logged and not reported to the caller.
     */
    public void createExcelWithNoTemplatesNew(String id, //文件id
                                              Integer internalUserId,
                                              String fileName, //文件名
                                              String sheetName, //sheetName 这里是一个sheet工作簿
                                              List<String> columnNames,//columnNames 一级表头
                                              List<String> columnWidths,//columnWidths 一级表头宽度
                                              List<Map<Integer, Object>> data//data 具体excel数据
    ) {
        try (HSSFWorkbook wb = new HSSFWorkbook();) {
            createSheetData(wb, sheetName, columnNames.toArray(new String[0]), columnWidths.toArray(new String[0]), data);
            doExcelTask(internalUserId, wb, fileName, id);
        } catch (Exception e) {
            log.error("createExcelWithNoTemplatesNew major error", e);
        }
    }

    /**
     * Same one-sheet build, but delivered through the five-argument doExcelTask, so useGFS decides
     * between the background path and writing to httpServletResponse.
     */
    public void createExcelWithNoTemplatesNewHttpResponse(String id, //文件id
                                                          Integer internalUserId,
                                                          String fileName, //文件名
                                                          String sheetName, //sheetName 这里是一个sheet工作簿
                                                          List<String> columnNames,//columnNames 一级表头
                                                          List<String> columnWidths,//columnWidths 一级表头宽度
                                                          List<Map<Integer, Object>> data, //data 具体excel数据
                                                          HttpServletResponse httpServletResponse
    ) {
        try (HSSFWorkbook wb = new HSSFWorkbook();) {
            createSheetData(wb, sheetName, columnNames.toArray(new String[0]), columnWidths.toArray(new String[0]), data);
            doExcelTask(internalUserId, wb, fileName, id, httpServletResponse);
        } catch (Exception e) {
            log.error("createExcelWithNoTemplatesNew major error", e);
        }
    }

    /**
     * Header handling matches the reflection overload. Each item maps a column index to a value,
     * and only indexes 0 to titles.length - 1 are read, so extra keys are ignored and absent or
     * null values leave blank cells. Numbers here use four decimals rather than two.
     */
    private void createSheetData(HSSFWorkbook wb, String sheetName, String[] titles, String[] cellWidth, List<Map<Integer, Object>> items) throws Exception {
        HSSFSheet sheet = wb.createSheet(sheetName);

        HSSFRow row = sheet.createRow(0);

        HSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        Font titleFont = wb.createFont();
        titleFont.setBold(true);
        style.setFont(titleFont);

        HSSFCell cell = null;
        for (int i = 0; i < titles.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(titles[i]);
            cell.setCellStyle(style);
            int width = Integer.parseInt(cellWidth[i]);
            sheet.setColumnWidth(i, width * 256);
        }

        int i = 0;
        CellStyle hyperlinkStyle = wb.createCellStyle();
        CellStyle regularStyle = wb.createCellStyle();
        regularStyle.setWrapText(true);
        regularStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        hyperlinkStyle.setWrapText(true);
        Font font = wb.createFont();
        font.setColor(IndexedColors.BLUE.getIndex());
        font.setUnderline(Font.U_SINGLE);
        hyperlinkStyle.setFont(font);

        // Applied to runs inside rich-text cells rather than through a cell style, and shared by
        // delete and insert spans alike.
        Font highlightFont = wb.createFont();
        highlightFont.setColor(IndexedColors.BLUE.getIndex());
        //创建超链接的辅助类
        HSSFCreationHelper creationHelper = wb.getCreationHelper();
        DataFormat df = wb.createDataFormat();
        // Renders values flagged with <turnRed>: red, right-aligned, wrapped and four decimals,
        // matching numberStyle apart from colour and wrapping.
        CellStyle redFontStyle = wb.createCellStyle();
        redFontStyle.setWrapText(true);
        redFontStyle.setAlignment(HorizontalAlignment.RIGHT);
        Font redfont = wb.createFont();
        redfont.setColor(IndexedColors.RED.getIndex());
        redFontStyle.setFont(redfont);
        redFontStyle.setDataFormat(df.getFormat("0.0000"));

        //数字格式
        CellStyle numberStyle = wb.createCellStyle();
        numberStyle.setAlignment(HorizontalAlignment.RIGHT);
        numberStyle.setDataFormat(df.getFormat("0.0000"));

        CellStyle ytmStyle = wb.createCellStyle();
        ytmStyle.setAlignment(HorizontalAlignment.RIGHT);
        ytmStyle.setWrapText(true);

        for (Map<Integer, Object> item : items) {
            i++;
            row = sheet.createRow(i);
            for (int j = 0; j < titles.length; j++) {
                Object value = item.get(j);
                try {
                    if (value != null) {
                        // Branches are tried in order: hyperlink JSON, delete highlight, insert
                        // highlight, <turnRed>, number, YTM marker, <string>, plain text. Unlike
                        // the reflection overload, <turnRed> is tested before the number check,
                        // and <string> comes after the YTM marker.
                        if (value.toString().contains("hyperlink")) {
                            //设置超链接
                            JSONObject jsonObject = JSONObject.parseObject(value.toString());
                            String url = jsonObject.getString("url");
                            String title = jsonObject.getString("title");
                            Hyperlink link = ((CreationHelper) creationHelper).createHyperlink(HyperlinkType.URL);
                            link.setAddress(url);
                            cell = row.createCell(j);
                            cell.setCellValue(title);
                            cell.setHyperlink(link);
                            cell.setCellStyle(hyperlinkStyle);
                        } else if (value.toString().contains(highlightPrefix0) && value.toString().contains(highlightPostfix)) {
                            String text = value.toString();
                            Map<Integer, Integer> beginEndMap = new LinkedHashMap<>();
                            // The loop removes the earliest opening marker of either kind and the
                            // first closing marker on each pass. The start index is taken before the opening marker is
                            // removed, and the end index after it is removed, so both are
                            // positions in the marker-free text. Example: "a<span
                            // class='text-delete'>bc</span>d" gives start 1, then "abc</span>d"
                            // gives end 3, and the final text is "abcd".
                            while (text.contains(highlightPrefix0) || text.contains(highlightPrefix1)) {
                                int index0 = text.indexOf(highlightPrefix0);
                                int index1 = text.indexOf(highlightPrefix1);
                                // Taking the earlier of the two opening markers keeps spans in
                                // text order, and when only one kind remains its index is the
                                // non-negative one; an insert at 2 and a delete at 7 handle the
                                // insert first.
                                String prefix = (index0 >= 0 && (index1 < 0 || index0 < index1)) ? highlightPrefix0 : highlightPrefix1;
                                int index = text.indexOf(prefix);
                                // replaceFirst treats the marker as a regular expression; these
                                // markers contain no metacharacters, so they match literally, and
                                // markers holding characters such as '.' or '(' would remove
                                // different text.
                                text = text.replaceFirst(prefix, "");
                                int endIndex = text.indexOf(highlightPostfix);
                                beginEndMap.put(index, endIndex);
                                text = text.replaceFirst(highlightPostfix, "");
                            }
                            HSSFRichTextString hssfRichTextString = new HSSFRichTextString(text);
                            // applyFont takes a start index and an exclusive end index, so each
                            // pair colours exactly the formerly enclosed characters; in the
                            // example, positions 1 and 2 ("bc").
                            beginEndMap.forEach((k, v) -> hssfRichTextString.applyFont(k, v, highlightFont));
                            cell = row.createCell(j);
                            cell.setCellStyle(regularStyle);
                            cell.setCellValue(hssfRichTextString);
                        } else if (value.toString().contains(highlightPrefix1) && value.toString().contains(highlightPostfix)) {
                            String text = value.toString();
                            Map<Integer, Integer> beginEndMap = new LinkedHashMap<>();
                            while (text.contains(highlightPrefix1)) {
                                int index = text.indexOf(highlightPrefix1);
                                text = text.replaceFirst(highlightPrefix1, "");
                                int endIndex = text.indexOf(highlightPostfix);
                                beginEndMap.put(index, endIndex);
                                text = text.replaceFirst(highlightPostfix, "");
                            }
                            HSSFRichTextString hssfRichTextString = new HSSFRichTextString(text);
                            beginEndMap.forEach((k, v) -> hssfRichTextString.applyFont(k, v, highlightFont));
                            cell = row.createCell(j);
                            cell.setCellStyle(regularStyle);
                            cell.setCellValue(hssfRichTextString);
                        } else if (value.toString().contains("<turnRed>")) {
                            String text = value.toString();
                            // After the marker is removed, the rest must parse as a double; text
                            // that doesn't parse throws, and the catch leaves the cell blank.
                            text = text.replaceAll("<turnRed>", "");
                            cell = row.createCell(j);
                            cell.setCellValue(Double.valueOf(text));
                            cell.setCellStyle(redFontStyle);
                        } else if (ToolUtil.isNumeric(value.toString())) {
                            cell = row.createCell(j);
                            String val = value.toString();
                            cell.setCellValue(Double.valueOf(val));
                            cell.setCellStyle(numberStyle);
                        } else if (value.toString().contains("<abnormalBondPriceYTM>")) {
                            String val = value.toString();
                            val = val.replaceAll("<abnormalBondPriceYTM>", "");
                            cell = row.createCell(j);
                            cell.setCellValue(val);
                            cell.setCellStyle(ytmStyle);
                        } else if (value.toString().contains("<string>")) {
                            String val = value.toString();
                            val = val.replaceAll("<string>", "");
                            cell = row.createCell(j);
                            cell.setCellValue(val);
                            cell.setCellStyle(regularStyle);
                        } else {
                            cell = row.createCell(j);
                            cell.setCellValue(value.toString());
                            cell.setCellStyle(regularStyle);
                        }
                    }
                } catch (Exception e) {
                    // Per-cell errors are logged at info and swallowed, so the rest of the row and
                    // sheet still get written.
                    log.info("error:", e);
                }
            }
        }
    }

    /**
     * Always schedules the in-memory createExcel on a hutool background thread and returns
     * immediately, independent of useGFS; failures there are printed to standard error, not logged
     * or returned.
     */
    public void doExcelTask(Integer internalUserId, Workbook wb, String fileName, String id) throws Exception {
        log.info("ExcelUtils doExcelTask start");
        ThreadUtil.execAsync(() -> {//异步处理
            try {
                createExcel(internalUserId, wb, fileName, id);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }


}
