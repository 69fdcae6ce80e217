/*
 * Turns HTML report tables into an XLS workbook using JExcelApi, with one sheet for each module
 * table whose element id is the module name plus "-table". toExcel walks every ModuleEnum
 * constant, while toExcelNew walks the moduleList inside a data map and takes sheet names from
 * ModuleEnumNew. Both write the header cells (class "th-td-text") bold into row 0, then the rows
 * with class "#奇偶行#" below them. Each cell goes through drawMegerCell, which writes a label or
 * hyperlink, marks the occupancy grid rowhb and merges spanned cells. Column widths come from the
 * longest text seen in each column.
 */
package com.selmetix.risk.platform.bussiness.email.utils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnumNew;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableHyperlink;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvertHtml2Excel {

    private static final Logger log = LoggerFactory.getLogger(ConvertHtml2Excel.class);

    private static final String formu = "HYPERLINK(\"%s\", \"%s\")";

    /**
     * Reads the whole file at fileName as UTF-8 text; a missing or unreadable file surfaces as
     * IOException.
     */
    public static String getDoc(String fileName) throws IOException {

        File myFile=new File(fileName);
        return IOUtils.toString(new FileInputStream(myFile), StandardCharsets.UTF_8);
    }

    /**
     * Fills a rowspan-by-colspan block whose top-left corner is (realColNum, realRowNum), then
     * merges it. Example: rowspan 2, colspan 1 at column 3, row 1 writes the text at (3,1), an
     * empty cell at (3,2), sets rowhb[1][3] and rowhb[2][3] to 1, and merges (3,1) to (3,2). A
     * span reaching past rowhb's bounds throws ArrayIndexOutOfBoundsException, which the callers'
     * per-sheet catch logs.
     */
    public static void drawMegerCell(int rowspan/*跨行*/,int colspan/*跨列*/,  WritableSheet sheet, int realColNum/*起始列*/, int realRowNum/*起始行*/, String text, int[][] rowhb, String href, boolean bolid) throws WriteException {
        for(int i=0;i<rowspan;i++) {
            for(int j=0;j<colspan;j++) {   /*列跟行如果确定,文本应该只输入一次*/
                // Only the top-left cell keeps the text, so a merged range shows it once instead
                // of repeating it in every covered cell.
                if(i!=0 || j!=0) {
                    text="";
                }
                if (StrUtil.isNotBlank(href)){
                    try {
                        // Double quotes are stripped from the text before it becomes the link
                        // description.
                        text = text.replace("\"","");
                        URL url = new URL(href);
                        WritableHyperlink writableHyperlink = new WritableHyperlink(realColNum+j, realRowNum+i,  url);

                        writableHyperlink.setDescription(text);
                        sheet.addHyperlink(writableHyperlink);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Label label = new Label(realColNum+j,realRowNum+i,text);
                    // A new font and cell format are built for every cell: Microsoft YaHei 10 pt,
                    // centred both ways, bold only when bolid is set.
                    WritableFont countents = new WritableFont(WritableFont.createFont("微软雅黑"),10);
                    if (bolid){
                        //加粗
                        countents.setBoldStyle(WritableFont.BOLD);
                    }
                    WritableCellFormat cellf = new WritableCellFormat(countents);
                    cellf.setAlignment(Alignment.CENTRE); //水平居中
                    cellf.setVerticalAlignment(VerticalAlignment.CENTRE); //竖直居中
                    label.setCellFormat(cellf);
                    sheet.addCell(label);
                }

                //把涉及到的每个cell标记，非重叠为0，不为0则跳过
                rowhb[realRowNum+i][realColNum+j]=1;
            }
        }
        //找完所有重叠的cell后一次性合并
        sheet.mergeCells(realColNum, realRowNum, realColNum+colspan-1, realRowNum+rowspan-1);
    }

    // 找出不重叠的那个cell
    public static int getRealColNum(int[][] rowhb, int i, int realColNum) {
        // Moves right from realColNum until it finds a column in row i that rowhb marks as 0.
        // Example: row {1,1,0} started at 0 returns 2. If the row is fully marked, it runs off the
        // array and throws.
        while(rowhb[i][realColNum]!=0) {
            realColNum++;
        }
        return realColNum;
    }

    // 设置col 的width属性
    public static void setColWidth(Elements colgroups, WritableSheet sheet) {
        // Only the first colgroup is used. Each col's width attribute is divided by 8, so
        // width="160" gives a column view of 20. A col without a width is skipped but still counts
        // toward the column index. A non-integer width throws NumberFormatException.
        if(colgroups.size()>0) {
            Element colgroup=colgroups.get(0);
            Elements cols=colgroup.getElementsByTag("col");
            // 写col width
            for(int i=0;i<cols.size();i++) {
                Element col=cols.get(i);
                String strwd=col.attr("width");
                if(!Objects.equals(col.attr("width"),"")) {
                    int wd=Integer.parseInt(strwd);
                    sheet.setColumnView(i, wd/8);
                }
            }
        }
    }

    /**
     * Returns the workbook bytes, or null if creating, writing or closing the workbook fails. A
     * failure inside one module only drops that module's remaining content.
     */
    public static byte[] toExcel(String html) {
        byte[] res = null;
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()){
            // 输出文件

            WritableWorkbook book = Workbook.createWorkbook(os);
            //保存为Excel文件
            Document doc = Jsoup.parse(html);

            // Sheet position passed to createSheet; it advances only when a table is actually
            // found.
            int index=1;

            for (ModuleEnum moduleEnum : ModuleEnum.values()) {
                try {
                    // A module whose table id is absent from the HTML gets no sheet.
                    Element data = doc.getElementById(moduleEnum.getName() + "-table");
                    if (data == null) {
                        continue;
                    }

                    WritableSheet sheet = book.createSheet(moduleEnum.getValue(), index++);

                    // The header cell count fixes colSize, which is the width of rowhb. A body
                    // cell placed at column colSize or beyond throws when it is marked.
                    Elements theads = data.getElementsByAttributeValue("class", "th-td-text");
                    int colSize = theads.size();

                    //key: col
                    Map<Integer, Integer> colMap = new HashMap<>();
                    //key: col
                    Map<Integer, Integer> rowspanMap = new HashMap<>();
                    Elements trs = data.getElementsByAttributeValue("class", "#奇偶行#");
                    //多余一行留做扩展
                    int size = trs.size();
                    // Grid rows 0..size cover the header row 0 plus one row per data row.
                    int[][] rowhb = new int[size + 1][colSize];

                    int  col = 0;
                    int  realRowNum = 0;

                    for (Element thead : theads) {
                        String text = thead.text();
                        if (StrUtil.isBlank(text)) {
                            text = "";
                        }
                        // colMap keeps the longest text length per column, seeded with the header
                        // length.
                        colMap.put(col, text.length());

                        drawMegerCell(1, 1, sheet, col++, realRowNum, text, rowhb, "", true);
                    }
                    realRowNum++;


                    for (Element tr : trs) {
                        Elements tds = tr.getElementsByTag("td");
                        col = 0;

                        // A row that supplies a td for every column has no cells carried down from
                        // above, so pending rowspans are dropped.
                        if (tds.size() ==colSize) {
                            rowspanMap.clear();
                        }

                        for (Element td : tds) {
                            // Skips columns still covered by a rowspan from an earlier row.
                            // rowspanMap holds the rows left for each column. Example: a td with
                            // rowspan=3 in column 0 stores 3. In the next row the first td sees 3,
                            // stores 2 and moves to column 1; one row later it sees 2, stores 1
                            // and moves on. A stored value of 1 or none means the column is free.
                            while (col < colSize) {
                                Integer lastRowspan = rowspanMap.get(col);

                                if (lastRowspan == null) {
                                    break;
                                }

                                if (lastRowspan.intValue() == 1) {
                                    break;
                                }

                                rowspanMap.put(col, --lastRowspan);
                                col++;
                            }

                            // colspan stays 1 because only the rowspan attribute is read, so cells
                            // are never merged across columns.
                            int rowspan = 1;
                            int colspan = 1;
                            String href = null;

                            //当前td 存在多行
                            if (!Objects.equals(td.attr("rowspan"), "")) {
                                // A non-numeric rowspan throws NumberFormatException, which
                                // abandons the rest of this sheet.
                                rowspan = Integer.parseInt(td.attr("rowspan"));
                            }

                            rowspanMap.put(col, rowspan);

                            String text = td.text();
                            if (StrUtil.isBlank(text)) {
                                text = "";
                            }

                            Integer len = colMap.get(col);
                            if (len == null) {
                                len = 0;
                            }

                            if (text.length() > len) {
                                colMap.put(col, text.length());
                            }

                            Elements elements = td.getElementsByTag("a");
                            if (elements != null && elements.size() > 0) {
                                // Elements.attr returns the href of the first matched link that
                                // has one. If none has it, the result is empty and the cell is
                                // written as a plain label.
                                href = elements.attr("href");
                            }
                            drawMegerCell(rowspan, colspan, sheet, col++, realRowNum, text, rowhb, href, false);
                        }

                        realRowNum++;
                    }

                    //调整列宽
                    for (int j = 0; j < colSize; j++) {
                        Integer len = colMap.get(j);
                        if (len == null) {
                            len = 0;
                        }
                        // Width is twice the longest character count plus 2. For example, a
                        // longest text of 10 characters gives 22.
                        sheet.setColumnView(j, len * 2 + 2);
                    }
                } catch (Exception e) {
                    // The partly filled sheet stays in the workbook, and the loop moves on to the
                    // next module.
                    log.error("generate error:", e);
                }
            }

            // res is set only after write and close both succeed, so any failure here leaves the
            // method returning null.
            book.write();
            book.close();

            res = os.toByteArray();
        } catch (Exception e) {
            log.error("toExcel error:", e);
        }

        return res;
    }

    public static void main(String[] args ) throws Exception {


        System.out.println("".length());
        // Converts a fixed local HTML file and saves the result beside it as a timestamped .xls
        // file; nothing is written if the conversion returned null.
        byte[] bytes=ConvertHtml2Excel.toExcel(getDoc("D:\\Daily\\news.html"));
        if (bytes != null) {
            try {
                String format = DateUtil.format(LocalDateTime.now(),"yyyyMMddHHmmss");
                FileOutputStream fileOutputStream = new FileOutputStream(new File("D:\\Daily\\news"+format+".xls"));
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 组装Excel
     *
     * @param html    html转dom
     * @param dataMap 含 moduleList 的数据
     * @return byte[]
     */
    public static byte[] toExcelNew(String html, Map<String, Object> dataMap) {
        // A missing "moduleList" key makes the loop below throw inside the try, so the method logs
        // the error and returns null. A null dataMap throws from here to the caller.
        List<String> moduleList = (List<String>) dataMap.get("moduleList");
        byte[] res = null;
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()){
            // 输出文件
            WritableWorkbook book = Workbook.createWorkbook(os);
            // 保存为Excel文件
            Document doc = Jsoup.parse(html);

            int index=1;
            String moduleValue;

            // Sheets are created in moduleList order rather than enum order. From here on, the
            // table walk matches toExcel step for step.
            for (String moduleName : moduleList) {
                // The sheet name comes from ModuleEnumNew, while the table id uses the raw module
                // name.
                moduleValue=ModuleEnumNew.getDataValue(moduleName);
                try {
                    Element data = doc.getElementById(moduleName + "-table");
                    if (data == null) {
                        continue;
                    }

                    WritableSheet sheet = book.createSheet(moduleValue, index++);

                    Elements theads = data.getElementsByAttributeValue("class", "th-td-text");
                    int colSize = theads.size();

                    //key: col
                    Map<Integer, Integer> colMap = new HashMap<>();
                    //key: col
                    Map<Integer, Integer> rowspanMap = new HashMap<>();
                    Elements trs = data.getElementsByAttributeValue("class", "#奇偶行#");
                    //多余一行留做扩展
                    int size = trs.size();
                    int[][] rowhb = new int[size + 1][colSize];

                    int  col = 0;
                    int  realRowNum = 0;

                    for (Element thead : theads) {
                        String text = thead.text();
                        if (StrUtil.isBlank(text)) {
                            text = "";
                        }
                        colMap.put(col, text.length());

                        drawMegerCell(1, 1, sheet, col++, realRowNum, text, rowhb, "", true);
                    }
                    realRowNum++;


                    for (Element tr : trs) {
                        Elements tds = tr.getElementsByTag("td");
                        col = 0;

                        if (tds.size() ==colSize) {
                            rowspanMap.clear();
                        }

                        for (Element td : tds) {
                            while (col < colSize) {
                                Integer lastRowspan = rowspanMap.get(col);

                                if (lastRowspan == null) {
                                    break;
                                }

                                if (lastRowspan.intValue() == 1) {
                                    break;
                                }

                                rowspanMap.put(col, --lastRowspan);
                                col++;
                            }

                            int rowspan = 1;
                            int colspan = 1;
                            String href = null;

                            //当前td 存在多行
                            if (!Objects.equals(td.attr("rowspan"), "")) {
                                rowspan = Integer.parseInt(td.attr("rowspan"));
                            }

                            rowspanMap.put(col, rowspan);

                            String text = td.text();
                            if (StrUtil.isBlank(text)) {
                                text = "";
                            }

                            Integer len = colMap.get(col);
                            if (len == null) {
                                len = 0;
                            }

                            if (text.length() > len) {
                                colMap.put(col, text.length());
                            }

                            Elements elements = td.getElementsByTag("a");
                            if (elements != null && elements.size() > 0) {
                                href = elements.attr("href");
                            }
                            drawMegerCell(rowspan, colspan, sheet, col++, realRowNum, text, rowhb, href, false);
                        }

                        realRowNum++;
                    }

                    //调整列宽
                    for (int j = 0; j < colSize; j++) {
                        Integer len = colMap.get(j);
                        if (len == null) {
                            len = 0;
                        }
                        sheet.setColumnView(j, len * 2 + 2);
                    }
                } catch (Exception e) {
                    log.error("generate error:", e);
                }
            }

            // The timing covers only writing, closing and copying the bytes, not building the
            // sheets.
            long start = System.currentTimeMillis();
            book.write();
            book.close();
            res = os.toByteArray();
            long end = System.currentTimeMillis() - start;
            log.info("toExcelNew byte[] Cost:[{}]...", end);
        } catch (Exception e) {
            log.error("toExcel error:", e);
        }
        return res;

    }

}
