/*
 * Tests the position endpoints under one path prefix: private helpers insert groups, positions and
 * departments straight into their tables, and each test then calls the API with the admin token or
 * with member tokens from DepartmentTestBase and checks the replies. The cases cover the Excel
 * import, which runs in the background and writes a log row, the refusal of an import while
 * another is marked running, per-department group visibility and reparenting, the merging of a
 * group tree's positions, the masking of amounts by department or user rights, and set expressions
 * over groups and schemes.
 */
package com.selmetix.department;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PositionTest extends DepartmentTestBase {

    private static final String P = "/api/department/position/";

    /**
     * Adds a group with a fresh id under the given parent and answers that id; a null parent makes
     * a top-level group, as the reparenting test needs for both its groups.
     */
    private String group(String parent) {
        String id = "G" + uid();
        jdbc.update("insert into risk_position_group (groupId, group_name, parent_groupId) values (?, ?, ?)", id, "n" + id, parent);
        return id;
    }

    /**
     * One position with fixed numbers (volume 100, amount 1000, weight 0.1), which the masking
     * test reads back; sec_code is the company plus ".SH", so "C1" becomes "C1.SH", the key the
     * tree-merge test looks up by.
     */
    private void position(String group, String company) {
        jdbc.update("insert into risk_position (groupId, sec_code, companyCodes, volume, amount, portfolioWeight)"
                + " values (?, ?, ?, 100, 1000, 0.1)", group, company + ".SH", company);
    }

    /**
     * Creates a department under rootId with the given portfolioAuth and links it to exactly one
     * group; that link is what decides which groups the department's members see.
     */
    private String department(String portfolioAuth, String group) {
        String id = "D" + uid();
        jdbc.update("insert into risk_department (departId, parentId, portfolioAuth, createUserId) values (?, ?, ?, ?)",
                id, rootId, portfolioAuth, internalId);
        jdbc.update("insert into risk_department_positionGroup (departId, groupId) values (?, ?)", id, group);
        return id;
    }

    /**
     * Answers the "data" object of the reply, which carries the "positions" array and, for
     * get_position_detail, the "auth" array the masking test checks.
     */
    private JSONObject positions(String job, String group, String token) {
        return call(P + job, "{'groupId':'" + group + "'}", token).getJSONObject("data");
    }

    /**
     * Linear scan for the first row whose key equals id; null when there is none, so the caller's
     * next getString throws and the test fails.
     */
    private static JSONObject byId(JSONArray rows, String key, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.getJSONObject(i).getString(key))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Each string is one sheet row, split at commas into text cells; the limit of -1 keeps
     * trailing empty fields, so a group row ending in a comma still gets its empty parent cell.
     */
    private static void fill(Sheet sheet, String... rows) {
        for (int i = 0; i < rows.length; i++) {
            Row row = sheet.createRow(i);
            String[] cells = rows[i].split(",", -1);
            for (int j = 0; j < cells.length; j++) {
                row.createCell(j).setCellValue(cells[j]);
            }
        }
    }

    /**
     * Every import goes in as the admin under one fixed file name.
     */
    private JSONObject importExcel(byte[] workbook) {
        return upload(P + "import_excel", workbook, "positions.xlsx", adminToken);
    }

    @Test
    public void anExcelImportReplacesTheGroupsAndPositionsAndIsLogged() throws Exception {
        String code = "T" + uid(), a = "G" + uid(), b = "G" + uid();
        // Gives the first position's code a row in risk_industrycode so it can match; X1 in the
        // second sheet gets no such row here, and the test expects that position to stay
        // unmatched.
        jdbc.update("insert into risk_industrycode (compCode, sectorCode, windCode, tradeCode, secName)"
                + " values ('C1', 'a001010100000000', ?, ?, '浦发银行')",
                code + ".SH", code);
        XSSFWorkbook workbook = new XSSFWorkbook();
        // The first sheet holds groups (header, then id, name, full name, parent): group a has an
        // empty parent and b names a as its parent.
        fill(workbook.createSheet(), "id,name,fullname,parent", a + ",A,A组,", b + ",B,B组," + a);
        // The second sheet holds positions, one in each group.
        fill(workbook.createSheet(), "date,group,code,name,type,exchange,volume,amount,pw,cw",
                "2024-01-02," + a + "," + code + ",浦发,A,SH,100,1000,0.1,0.01", "2024-01-02," + b + ",X1,平安,A,SZ,200,2000,0.2,0.02");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // The import answers at once with a fixed message and keeps working in the background,
        // hence the polling below.
        assertEquals("解析完成，导入中，请稍后！", importExcel(out.toByteArray()).getString("data"));
        // Polls every 100 ms, at most 100 times (about ten seconds), until no log row is left in
        // the running status; on timeout it stops quietly and the assertions then fail.
        for (int i = 0; i < 100 && jdbc.queryForObject("select count(*) from risk_position_import_log where status='导入中'",
                Integer.class) > 0; i++) {
            Thread.sleep(100);
        }
        JSONArray groups = call(P + "get_all_groups", "{}", adminToken).getJSONArray("data");
        assertEquals(a, byId(groups, "groupId", b).getString("parent_groupId"));
        JSONObject matched = positions("get_position_detail", a, adminToken).getJSONArray("positions").getJSONObject(0);
        // The matched row keeps the code and the name from the sheet, and takes sec_name from the
        // risk_industrycode row seeded above.
        assertEquals(Arrays.asList(code + ".SH", "浦发银行", "浦发", "匹配成功"), Arrays.asList(matched.getString("sec_code"),
                matched.getString("sec_name"), matched.getString("original_sec_name"), matched.getString("importCheckStatus")));
        assertEquals("未匹配", positions("get_position_detail", b, adminToken).getJSONArray("positions").getJSONObject(0)
                .getString("importCheckStatus"));
        JSONObject log = call(P + "get_position_import_logs", "{}", adminToken).getJSONArray("data").getJSONObject(0);
        // Two groups and two positions read, but only one match, since X1 had no industry-code
        // row.
        assertEquals(Arrays.asList("成功", 2, 2, 1), Arrays.asList(log.getString("status"), log.getIntValue("groupCount"),
                log.getIntValue("positionCount"), log.getIntValue("checkSuccessCount")));
    }

    @Test
    public void aSecondImportWaitsForTheRunningOne() throws Exception {
        String marker = "W" + uid();
        // A log row left in the running status is what should make the next import be refused; the
        // marker as opUser lets the finally block delete only this row, so later imports are not
        // blocked.
        jdbc.update("insert into risk_position_import_log (opUser, status, opDate) values (?, '导入中', now())", marker);
        try {
            // An empty two-sheet workbook is enough, because the refusal is expected before any
            // content is read.
            XSSFWorkbook workbook = new XSSFWorkbook();
            workbook.createSheet();
            workbook.createSheet();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            assertEquals("等待上一个导入中", importExcel(out.toByteArray()).getString("errorMessage"));
        } finally {
            jdbc.update("delete from risk_position_import_log where opUser=?", marker);
        }
    }

    @Test
    public void groupsAreReadPerDepartmentAndGetANewParent() throws Exception {
        // The department has portfolioAuth "amount" and is linked to group b only.
        String a = group(null), b = group(null), department = department("amount", b);
        String user = member(department, 0, null);
        // The department's member sees b, the one group linked by department().
        assertEquals(b, call(P + "get_current_groups", "{}", user).getJSONArray("data").getJSONObject(0).getString("groupId"));
        // the main admin's department is "root", as set_user_ip writes it: it sees every group
        assertEquals(b, byId(call(P + "get_current_groups", "{}", member("root", 1, null)).getJSONArray("data"), "groupId", b).getString("groupId"));
        // With departId, get_all_groups is expected to answer exactly that department's one group.
        JSONArray groups = call(P + "get_all_groups", "{'departId':'" + department + "'}", adminToken).getJSONArray("data");
        assertEquals(Collections.singletonList(b), Arrays.asList(groups.getJSONObject(0).getString("groupId")));
        // set_groups_parent answers the updated group list, so the new parent is checked straight
        // from its reply.
        groups = call(P + "set_groups_parent", "{'groupId':'" + b + "','parentGroupId':'" + a + "'}", adminToken).getJSONArray("data");
        assertEquals(a, byId(groups, "groupId", b).getString("parent_groupId"));
        // An unknown parent id yields an error message that names it.
        assertEquals("没找到分组(父节点) x", call(P + "set_groups_parent", "{'groupId':'" + b + "','parentGroupId':'x'}",
                adminToken).getString("errorMessage"));
    }

    @Test
    public void detail2MergesThePositionsOfTheGroupTree() {
        String a = group(null), b = group(a);
        // C1 sits in both a and its child b, C2 only in b; detail2 on a is expected to give two
        // rows, C1 merged once with groupIds [a, b].
        position(a, "C1");
        position(b, "C1");
        position(b, "C2");
        JSONArray rows = positions("get_position_detail2", a, adminToken).getJSONArray("positions");
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList(a, b), byId(rows, "sec_code", "C1.SH").getJSONArray("groupIds").toJavaList(String.class));
    }

    @Test
    public void amountsAreMaskedByTheDepartmentsOrTheUsersRights() throws Exception {
        String g = group(null), department = department("amount", g);
        position(g, "C1");
        // No user rights given: the department's "amount" right shows the amount (1000) and zeroes
        // the volume.
        JSONObject byDepartment = positions("get_position_detail", g, member(department, 0, null));
        JSONObject row = byDepartment.getJSONArray("positions").getJSONObject(0);
        assertEquals(Arrays.asList("amount", 1000.0, 0.0), Arrays.asList(byDepartment.getJSONArray("auth").get(0),
                row.getDoubleValue("amount"), row.getDoubleValue("volume")));
        // User rights "volume,portfolioWeight" take over from the department's: amount becomes 0,
        // while volume 100 and weight 0.1 are shown.
        row = positions("get_position_detail", g, member(department, 0, "volume,portfolioWeight"))
                .getJSONArray("positions").getJSONObject(0);
        assertEquals(Arrays.asList(0.0, 100.0, 0.1), Arrays.asList(row.getDoubleValue("amount"),
                row.getDoubleValue("volume"), row.getDoubleValue("portfolioWeight")));
        // The main admin in "root" sees both amount and volume unmasked.
        row = positions("get_position_detail", g, member("root", 1, null)).getJSONArray("positions").getJSONObject(0);
        assertEquals(Arrays.asList(1000.0, 100.0), Arrays.asList(row.getDoubleValue("amount"), row.getDoubleValue("volume")));
    }

    private JSONObject composition(String... expression) {
        // Joins the tokens into a single-quoted array, so (a, "∩", b) becomes ['a','∩','b'].
        return call(P + "test_composition", "{'compositionSchemeData':['" + String.join("','", expression) + "']}", adminToken);
    }

    private List<String> companies(String... expression) {
        List<String> ret = new ArrayList<>();
        JSONArray rows = composition(expression).getJSONArray("data");
        for (int i = 0; i < rows.size(); i++) {
            ret.add(rows.getJSONObject(i).getString("companyCodes"));
        }
        // Sorted so the assertions don't depend on the order of the reply.
        Collections.sort(ret);
        return ret;
    }

    @Test
    public void aCompositionCombinesGroupsAndABadExpressionIsRefused() {
        // a holds C1 and C2, b holds C2 and C3: intersection C2, difference C1, union C1, C2 and
        // C3.
        String a = group(null), b = group(null);
        position(a, "C1");
        position(a, "C2");
        position(b, "C2");
        position(b, "C3");
        assertEquals(Collections.singletonList("C2"), companies(a, "∩", b));
        assertEquals(Collections.singletonList("C1"), companies(a, "-", b));
        assertEquals(Arrays.asList("C1", "C2", "C3"), companies(a, "∪", b));
        // A trailing operator with no right operand must fail.
        assertFalse(composition(a, "∩").getBooleanValue("success"));
        // an expression scheme over a scheme of the user that holds a stock keeps the stock and its type
        String held = call("/api/team_scheme/create_scheme", "{'schemeName':'h" + uid() + "'}", adminToken).getJSONObject("data").getString("schemeId");
        call("/api/team_scheme/add_scheme_constituents", "{'schemeId':'" + held + "','constituents':[{'windCode':'600000.SH',"
                + "'windName':'Stock','companyCode':'C9','companyName':'Nine','type':2}]}", adminToken);
        String expression = call("/api/team_scheme/create_scheme", "{'schemeName':'e" + uid() + "','compositionType':2,'compositionSchemeData':"
                + "'" + held + " ∪ " + held + "'}", adminToken).getJSONObject("data").getString("schemeId");
        JSONArray constituents = call("/api/team_scheme/get_scheme_constituents2", "{'schemeId':'" + expression + "'}", adminToken)
                .getJSONObject("data").getJSONArray("constituents");
        JSONObject stock = byId(constituents, "companyCode", "C9");
        // The union of the scheme with itself must still give the one stock with its wind code and
        // type 2.
        assertEquals("600000.SH 2", stock.getString("windCode") + " " + stock.getIntValue("type"));
    }
}
