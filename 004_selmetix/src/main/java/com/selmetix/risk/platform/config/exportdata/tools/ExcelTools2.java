/*
 * Exports JSON records that are already grouped by tagCode, with one sheet per group and one row
 * per record. main builds a demo map of two groups and hands it to exportData. exportData names
 * each sheet by looking up the group's map key in TagCodeConfig.getTagCodeValue(). For every
 * record it rebuilds header row 0 from that record's keys via getCreateColumn, then writes the
 * record's values via writeData into the row matching its 1-based position in the group. The
 * header left in place comes from the last record, so rows line up with it only when all records
 * in a group carry the same keys. The workbook is written to a fixed file path after all groups
 * are done.
 */
package com.selmetix.risk.platform.config.exportdata.tools;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.config.exportdata.config.TagCodeConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 *
 * 将数据导出到excel表中，按tagCode分组，每组数据一个sheet
 *
 **/
public class ExcelTools2 {

    /**
     * Runs the demo; exceptions from sheet creation, config lookup or file writing propagate out
     * of main.
     */
    public static void main(String[] args) throws Exception {

        // 首先获取数据，这个步骤纯为demo
        Map<String, List<JSONObject>> jsonObjects = getData();

        // 处理数据，根据map中的每组数据创建不同的sheet，然后根据jsonobject中的key值创建表头，然后根据value进行写入数据到excel表中，生成excel文件
        exportData(jsonObjects);
    }

    /**
     * 处理数据，根据map中的每组数据创建不同的sheet，然后根据jsonobject中的key值创建表头，然后根据value进行写入数据到excel表中，生成excel文件
     *
     * @Param [jsonObjects]
     * @Return: void
     **/
    private static void exportData(Map<String, List<JSONObject>> jsonObjects) throws Exception {
        // 创建一个工作簿
        XSSFWorkbook xssfWorkbook = new XSSFWorkbook();

        // 根据不同的事件，创建不同的sheet,map
        Set<Map.Entry<String, List<JSONObject>>> set = jsonObjects.entrySet();
        // Sheet order follows the map's iteration order, which for the HashMap built by getData is
        // hash order, not insertion order.
        Iterator<Map.Entry<String, List<JSONObject>>> iterator = set.iterator();

        while (iterator.hasNext()) {
            // Each entry is one group: the key is looked up for the sheet name and the list
            // supplies the rows.
            Map.Entry<String, List<JSONObject>> event = iterator.next();

            // 每一个事件的key为tagCode,value是一个list
            String tagCode = event.getKey();

            // sheet名称取tagCode在配置中对应的值
            XSSFSheet xssfSheet = xssfWorkbook.createSheet((String) TagCodeConfig.getTagCodeValue().get(tagCode));

            // An empty list leaves the sheet with no rows at all, not even a header, because row 0
            // is only created inside the per-record loop.
            List<JSONObject> value = event.getValue();

            // Prints each group's record count to standard output before its rows are written.
            System.out.println("每一个sheet的大小："+value.size());
            // 相同的事件，在不同的时间，记录不同的item信息
            for (int nums = 1; nums <= value.size(); nums++) {
                // 设置列宽
                xssfSheet.setDefaultColumnWidth(12);
                // 创建第一行标题行，按照动态列数来写
                XSSFRow xssfRow = xssfSheet.createRow(0);
                // 创建列，设置标题值 row从1开始，而cell从0开始
                getCreateColumn(value.get(nums-1), xssfRow);
                // 创建第nums行数据行，遍历数据中的所有值，分别设置到对应的列
                writeData(xssfSheet, value.get(nums - 1), nums);
            }
        }
        // 设置文件保存路径
        OutputStream outputStream = new FileOutputStream(new File("D:\\riskevent.xlsx"));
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
     * @Param [xssfSheet, element, nums]
     * @Return: void
     **/
    private static void writeData(XSSFSheet xssfSheet, JSONObject Element, Integer nums) {
        // 输入的是jsonObject，这边选择设置为set
        Set<Map.Entry<String, Object>> set = Element.entrySet();
        // 设置迭代器
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        // 创建第nums行数据行
        XSSFRow xssfRow = xssfSheet.createRow(nums);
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
        // Stays null when the record has no keys, so null is returned and no header cells exist.
        XSSFCell xssfCell = null;
        // 输入的是jsonObject，这边选择设置为set
        Set<Map.Entry<String, Object>> set = element.entrySet();
        // 设置迭代器
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        // 根据标题行创建各个列头
        for (int i = 0; i < set.size(); i++) {
            // Column i gets the i-th key of the record's entrySet. writeData walks the same
            // entrySet, which keeps value columns under the matching header for that record.
            xssfCell = xssfRow.createCell(i);
            // 是否还有下个数据
            if (iterator.hasNext()) {
                // 下个数据
                Map.Entry<String, Object> entry = iterator.next();
                // 设置标题行的值（key值）
                xssfCell.setCellValue(entry.getKey());

            }
        }
        // Returns only the last header cell created; exportData ignores the result.
        return xssfCell;
    }

    /**
     * 获取数据，这个步骤纯为demo
     *
     * @Param []
     * @Return: java.util.Map<java.lang.String, java.util.List<com.alibaba.fastjson.JSONObject>>
     **/
    private static Map<String, List<JSONObject>> getData() {
        // map对象
        Map<String, List<JSONObject>> map = new HashMap<>();
        // list对象
        List<JSONObject> jsonObjectList1 = new ArrayList<>();
        // jsonObject1
        JSONObject jsonObject1 = new JSONObject();
        // Both records of this group carry the same four keys, so every data row lines up with the
        // single header row that remains.
        jsonObject1.put("time", "20201103");
        jsonObject1.put("name", "股东股权变动");
        jsonObject1.put("age", "36");
        jsonObject1.put("tagCode", "10100001002");
        // jsonObject2
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("time", "20201104");
        jsonObject2.put("name", "股东股权变动");
        jsonObject2.put("age", "37");
        jsonObject2.put("tagCode", "10100001002");
        //  将两条数据整合成集合
        Collections.addAll(jsonObjectList1, jsonObject1, jsonObject2);

        // exportData uses this map key, not the record's own tagCode field, to name the sheet;
        // here the two are equal.
        map.put("10100001002", jsonObjectList1);
/*---------------------------------------------------------以上为一个事件的数据------------------------------------------------------------*/
        // 创建list，组装数据
        List<JSONObject> jsonObjectList2 = new ArrayList<>();

        // jsonObject3
        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("time", "20201104");
        jsonObject3.put("name", "对外投资变动");
        jsonObject3.put("age", "46");
        // This group's records add a level key, so its sheet has five columns against four in the
        // other group.
        jsonObject3.put("level", "99");
        jsonObject3.put("tagCode", "10100001003");

        // jsonObject4
        JSONObject jsonObject4 = new JSONObject();
        jsonObject4.put("time", "20201105");
        jsonObject4.put("name", "对外投资变动");
        jsonObject4.put("age", "47");
        jsonObject4.put("level", "95");
        jsonObject4.put("tagCode", "10100001003");

        // jsonObject5
        JSONObject jsonObject5 = new JSONObject();
        jsonObject5.put("time", "20201106");
        jsonObject5.put("name", "对外投资变动");
        jsonObject5.put("age", "48");
        jsonObject5.put("level", "98");
        jsonObject5.put("tagCode", "10100001003");

        // jsonObject6
        JSONObject jsonObject6 = new JSONObject();
        jsonObject6.put("time", "20201106");
        jsonObject6.put("name", "对外投资变动");
        jsonObject6.put("age", "48");
        jsonObject6.put("level", "98");
        jsonObject6.put("tagCode", "10100001003");

        // jsonObject9
        JSONObject jsonObject9 = new JSONObject();
        jsonObject9.put("time", "20201106");
        jsonObject9.put("name", "对外投资变动");
        jsonObject9.put("age", "48");
        jsonObject9.put("level", "98");
        jsonObject9.put("tagCode", "10100001003");

        // jsonObject8
        JSONObject jsonObject8 = new JSONObject();
        jsonObject8.put("time", "20201106");
        jsonObject8.put("name", "对外投资变动");
        jsonObject8.put("age", "48");
        jsonObject8.put("level", "98");
        jsonObject8.put("tagCode", "10100001003");

        // jsonObject7
        JSONObject jsonObject7 = new JSONObject();
        jsonObject7.put("time", "20201106");
        jsonObject7.put("name", "对外投资变动");
        jsonObject7.put("age", "48");
        jsonObject7.put("level", "98");
        jsonObject7.put("tagCode", "10100001003");

        // Seven records become data rows 1 to 7 under the header, in the order of these arguments.
        Collections.addAll(jsonObjectList2, jsonObject3, jsonObject4,jsonObject5,jsonObject6,jsonObject7,jsonObject8,jsonObject9);

        map.put("10100001003", jsonObjectList2);
        // Returns the grouped demo data.
        return map;
    }
}
