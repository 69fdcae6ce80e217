/*
 * Parses an uploaded Excel workbook into position groups and positions. The first sheet gives the
 * groups, the second gives the position rows, and each group then gets the number of positions
 * that share its group id. parseFile picks the HSSF or XSSF reader from the file extension, and it
 * returns null on an unknown extension or on any exception. Both row readers skip the header row
 * and null rows, and they log and drop a row whose parsing throws, so one bad row does not stop
 * the import. The cell helpers turn null cells into an empty string or 0.0.
 */
package com.selmetix.local.risk.platform.department.ctr.utils;

import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.local.model.user.position_group;
import com.selmetix.risk.platform.common.utils.ReturnValue;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportPositionExcelParse {
    private static final Logger log = LoggerFactory.getLogger(ImportPositionExcelParse.class);

    public ImportPositionExcelParse() {

    }

    public ReturnValue<List<position_group>, List<position>> parseFile(String fileName,
                                                                       InputStream fileInputStream) {
        List<position_group> groups = new ArrayList<position_group>();
        List<position> positions = new ArrayList<position>();

        try {
            // The extension test ignores case, so "Book.XLSX" uses the XSSF reader. A name without
            // a dot makes lastIndexOf return -1 and substring throw, and the catch below turns
            // that into a null result.
            String extStr = fileName.substring(fileName.lastIndexOf("."));
            Workbook o = null;
            if (".xls".equalsIgnoreCase(extStr)) {
                o = new HSSFWorkbook(fileInputStream);
            } else if (".xlsx".equalsIgnoreCase(extStr)) {
                o = new XSSFWorkbook(fileInputStream);
            }

            if (o == null) {
                log.error("unkown excel type: {}", fileName);
                return null;
            }

            // A workbook with only one sheet makes getSheetAt(1) throw, which also ends in a null
            // return.
            Sheet sheetGroup = o.getSheetAt(0);  //sheet1 分组
            Sheet sheetPostion = o.getSheetAt(1); //sheet2明细

            groups = getSheetGroupData(sheetGroup);
            positions = getSheetPositionData(sheetPostion);

            // Each group scans the whole position list, so the cost is groups times positions. A
            // position whose group id matches no group is still returned but is counted nowhere.
            for (position_group pg : groups) {
                //统计该组的持仓数
                int count = (int) (positions.stream().filter(o1 -> o1.getGroupId().equals(pg.getGroupId())).count());
                pg.setPositionCount(count);
            }

            // The groups come first in the pair and the positions second.
            return new ReturnValue<List<position_group>, List<position>>(groups, positions);
        } catch (Exception ex) {
            log.error("parse postion excel File fail.", ex);
            return null;
        }
    }

    /**
     * Reads columns 0 to 3 as group id, short name, full name and parent id. A blank id skips the
     * row, and a repeated id keeps only its first row.
     */
    private List<position_group> getSheetGroupData(Sheet sheetGroup) {
        List<position_group> ret = new ArrayList<position_group>();

        HashSet<String> setGroupId = new HashSet<String>();
        //获取行数（最后行号 + 1）
        int rowNum = sheetGroup.getLastRowNum() + 1;
        //遍历每一行（跳过表头）
        for (int i = 1; i < rowNum; i++) {
            //获取行
            Row row = sheetGroup.getRow(i);
            if (row != null) {
                try {
                    String gourpId = getString(row.getCell(0));
                    // A blank id never reaches the set, because continue runs before the add.
                    if (setGroupId.contains(gourpId) || StringUtils.isBlank(gourpId))
                        continue;
                    setGroupId.add(gourpId);

                    String groupSName = getString(row.getCell(1));
                    // Unlike the other columns, this one is read raw, so an empty or numeric
                    // full-name cell throws and the whole row is logged and skipped.
                    String groupPName = row.getCell(2).getStringCellValue();
                    String groupParentId = getString(row.getCell(3));

                    position_group group = new position_group();
                    group.setGroupId(gourpId);
                    group.setGroup_name(groupSName);
                    group.setGroup_fullname(groupPName);
                    group.setParent_groupId(groupParentId);
                    ret.add(group);

                } catch (Exception ex) {
                    log.error("parse row {} fail.", i, ex);
                }
            }
        }

        return ret;
    }

    /**
     * A numeric cell is returned as is and text is parsed, so "12.5" gives 12.5. Blank text,
     * unparsable text such as "abc", and any cell whose string read throws all give 0.0.
     */
    double parseDouble(Cell cell) {
        if (cell == null) return 0.0;
        if (cell.getCellType() == CellType.NUMERIC) {
            return cell.getNumericCellValue();
        }

        try {
            String v = cell.getStringCellValue();
            if (StringUtils.isBlank(v))
                return 0.0;

            return Double.parseDouble(v);
        } catch (Exception ex) {
            log.error("parseDouble fail.", ex);

            return 0.0;
        }
    }

    /**
     * A numeric cell is cast to int, so 1001.0 becomes "1001" and 12.7 becomes "12". A value
     * beyond the int range clamps to Integer.MAX_VALUE under Java narrowing rules.
     */
    String getString(Cell cell) {
        if (cell == null) return "";
        if (cell.getCellType() == CellType.NUMERIC) {
            double v = cell.getNumericCellValue();
            return String.valueOf((int) v);//因为会读出小数位。所以转一次
        }

        // A boolean cell makes this read throw, and the calling row reader catches it and drops
        // the row.
        return cell.getStringCellValue();
    }

    /**
     * A numeric cell is taken as an Excel day serial and formatted as yyyy-MM-dd. Any other cell's
     * text is returned unchanged, so a date typed as text keeps its own format.
     */
    String getDateString(Cell cell) {
        if (cell == null) return "";
        if (cell.getCellType() == CellType.NUMERIC) {
            double day = cell.getNumericCellValue();

            //Excel 日期序列号的基准日
            Calendar calendar = new GregorianCalendar(1900, 0, -1);
            Date d = calendar.getTime();

            // The cast keeps only whole days, so 45000.75 adds 45000 days and drops the time of
            // day.
            Date date = DateUtils.addDays(d, (int) day);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateTime = simpleDateFormat.format(date);

            return dateTime;
        }

        return cell.getStringCellValue();
    }

    /**
     * Reads columns 0 to 9 as trade date, group id, code, name, type, exchange, quantity, amount
     * and two weights. Every row that does not throw is kept, even one with a blank group id.
     */
    private List<position> getSheetPositionData(Sheet sheet) {
        List<position> ret = new ArrayList<position>();
        //获取行数（最后行号 + 1）
        int rowNum = sheet.getLastRowNum() + 1;

        //遍历每一行（跳过表头）
        for (int i = 1; i < rowNum; i++) {
            //获取行
            Row row = sheet.getRow(i);
            if (row != null) {
                try {
                    //读取各列
                    String tdate = getDateString(row.getCell(0));
                    String groupid = getString(row.getCell(1));
                    String symbol = getString(row.getCell(2));
                    String sesname = getString(row.getCell(3));
                    String stype = getString(row.getCell(4));
                    String exchange = getString(row.getCell(5));
                    double holdqty = parseDouble(row.getCell(6));
                    double holdamt = parseDouble(row.getCell(7));
                    double zhqz = parseDouble(row.getCell(8));
                    double gsqz = parseDouble(row.getCell(9));

                    position position=new position();
                    position.setTrade_date(tdate);
                    position.setGroupId(groupid);
                    position.setSec_code(symbol);
                    position.setSec_name(sesname);
                    position.setSec_type(stype);
                    position.setExchange(exchange);
                    // Column 7 goes to amount and column 6 goes to volume, so the setter order
                    // here differs from the column order above.
                    position.setAmount(holdamt);
                    position.setVolume(holdqty);
                    // Column 8 becomes the portfolio weight and column 9 the company weight, each
                    // 0.0 when empty or unparsable.
                    position.setPortfolioWeight(zhqz);
                    position.setCompanyWeight(gsqz);

                    ret.add(position);
                } catch (Exception ex) {
                    log.error("parse row {} fail.", i, ex);
                }
            }
        }

        return ret;
    }
}
