/*
 * Exports a list of JSON records to a spreadsheet workbook, one sheet per record, with each sheet
 * named after the record's "name" field. main builds two demo records and passes them to
 * exportData. For each record, exportData creates a sheet, has getCreateColumn write every key
 * into row 0 and writeData write every value into row 1. It then writes the whole workbook to a
 * fixed file path in one go. Both helpers walk the same record's entrySet separately, so a header
 * and its value share a column only because the record is not changed between the two calls.
 */
package com.selmetix.risk.platform.config.exportdata.tools;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * description:
 * <p>
 * 将数据导出到excel表中，不同数据字段不同，每条数据一个sheet
 **/
public class ExcelTools1 {

    /**
     * Runs the demo end to end; any exception from sheet creation or file writing propagates out
     * of main.
     */
    public static void main(String[] args) throws Exception {

        // 首先获取数据，这个步骤纯为demo
        List<JSONObject> jsonObjects = getData();

        // 处理数据，根据list中的jsonObject创建不同的sheet，然后根据jsonobject中的key值创建表头，然后根据value进行写入数据到excel表中，生成excel文件
        exportData(jsonObjects);
    }

    /**
    * 处理数据，根据list中的jsonObject创建不同的sheet，然后根据jsonobject中的key值创建表头，然后根据value进行写入数据到excel表中，生成excel文件
    * @param jsonObjects  所有的事件集
    * @Return: void
    **/
    private static void exportData(List<JSONObject> jsonObjects) throws Exception {
        // 创建一个工作簿
        XSSFWorkbook xssfWorkbook = new XSSFWorkbook();
        // 每一条数据，一个事件为一条数据，每条数据创建一个sheet
        for (JSONObject Element : jsonObjects) {
            // The name becomes the sheet name, and POI rejects a second sheet with a name already
            // in the workbook. Two records sharing a name would therefore throw here, before
            // anything is written to the file.
            String name = Element.getString("name");
            // 创建一个sheet页
            XSSFSheet xssfSheet = xssfWorkbook.createSheet(name);
            // 设置列宽
            xssfSheet.setDefaultColumnWidth(12);
            // 创建第一行标题行，按照动态列数来写
            XSSFRow xssfRow = xssfSheet.createRow(0);
            // 创建列，设置标题值
            getCreateColumn(Element, xssfRow);
            // 创建数据行，遍历数据中的所有值，分别设置到对应的列
            writeData(xssfSheet, Element);
        }
        // 设置文件保存路径
        OutputStream outputStream = new FileOutputStream(new File("D:\\2020\\riskevent.xls"));
        // 写入到文件中
        xssfWorkbook.write(outputStream);
        // 清除缓存
        outputStream.flush();
        // 关闭输出流
        outputStream.close();
    }

    /**
     * 创建数据行，遍历数据中的所有值，分别设置到对应的列
     *
     * @Param [xssfSheet, element]
     * @Return: void
     **/
    private static void writeData(XSSFSheet xssfSheet, JSONObject Element) {
        // 输入的是jsonObject，这边选择设置为set
        Set<Map.Entry<String, Object>> set = Element.entrySet();
        // 设置迭代器
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        // 创建标题行下面的数据行
        XSSFRow xssfRow = xssfSheet.createRow(1);
        // 标题头跟数据一一对应
        for (int j = 0; j < set.size(); j++) {
            // 创建数据行的第j列
            XSSFCell xssfCell = xssfRow.createCell(j);
            // 是否还有下个数据
            if (iterator.hasNext()) {
                // 下个数据
                Map.Entry<String, Object> map = iterator.next();
                // 设置该列的值（value值）
                xssfCell.setCellValue(map.getValue().toString());
            }
        }
    }

    /**
     * 根据数据中的key创建标题行的各个列，并返回最后创建的列
     *
     * @Param [element, xssfRow]
     * @Return: org.apache.poi.xssf.usermodel.XSSFCell
     **/
    private static XSSFCell getCreateColumn(JSONObject element, XSSFRow xssfRow) {
        // Stays null when the record has no keys: no header cells are created and null is
        // returned.
        XSSFCell xssfCell = null;
        // 输入的是jsonObject，这边选择设置为set
        Set<Map.Entry<String, Object>> set = element.entrySet();
        // 设置迭代器
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        // 根据标题行创建各个列头
        for (int i = 0; i < set.size(); i++) {
            // Column i gets the i-th key in entrySet order. The default fastjson JSONObject is
            // hash-backed, so this order follows hashing rather than the order in which put() was
            // called.
            xssfCell = xssfRow.createCell(i);
            // 是否还有下个数据
            if (iterator.hasNext()) {
                // 下个数据
                Map.Entry<String, Object> entry = iterator.next();
                // 设置标题行的值（key值）
                xssfCell.setCellValue(entry.getKey());

            }
        }
        // Returns the cell for the last key only; the earlier cells are reachable only through the
        // row.
        return xssfCell;
    }

    /**
     * 获取数据，这个步骤纯为demo,没有真实意义
     *
     * @Param []
     * @Return: java.util.List<com.alibaba.fastjson.JSONObject>
     **/
    private static List<JSONObject> getData() {
        // Two records with different key sets, to show that each sheet gets its own column layout.
        JSONObject jsonObject1;
        JSONObject jsonObject2;
        List<JSONObject> jsonObjectList = new ArrayList<>();

        // jsonObject
        jsonObject1 = new JSONObject();
        jsonObject1.put("time", "20201103");
        jsonObject1.put("name", "股权变更");
        jsonObject1.put("age", "36");

        // jsonObject,相对于第一条数据，多了一个level字段
        jsonObject2 = new JSONObject();
        jsonObject2.put("time", "20201104");
        jsonObject2.put("name", "高管变更");
        jsonObject2.put("age", "46");
        // The extra level key gives the second record's sheet one more column than the first; the
        // sheets are built independently, so differing keys cause no clash.
        jsonObject2.put("level", "99");

        //  将两条数据整合成集合
        Collections.addAll(jsonObjectList, jsonObject1, jsonObject2);

        // List order decides sheet order: the first record's sheet comes first in the workbook.
        return jsonObjectList;
    }
}
