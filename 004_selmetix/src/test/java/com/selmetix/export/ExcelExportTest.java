/*
 * Posts export requests to api/export/excelReport and parses the binary reply as an .xls workbook
 * with HSSFWorkbook. The tests insert schemes and risk rows directly with jdbc and build request
 * bodies with single quotes, which the helpers turn into double quotes. Sheets are checked through
 * row(), which joins a row's cells with "|". A JSON reply in place of a workbook fails the export
 * helper, while error() reads errorMsg for the failing cases.
 */
package com.selmetix.export;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.springframework.http.HttpMethod;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** api/export/excelReport: the workbook of each family of export types, on rows the test puts in the risk tables. */
public class ExcelExportTest extends ApplicationTestBase {

    /**
     * The January window most tests send; the inserted rows are dated inside it.
     */
    private static final String JANUARY = "'startDate':'20240101','endDate':'20240131'";

    /** A numeric company code (some report SQL lists the codes unquoted, as the real codes are numbers). */
    private static String code() {
        // "9" followed by nanoTime modulo 1e9; for example, a nanoTime ending in 123456789 gives
        // "9123456789".
        return "9" + (System.nanoTime() % 1000000000L);
    }

    /** A new logged-in user: {wfcId, JWT}. */
    private String[] user() throws Exception {
        String name = "x" + code();
        // Index 0 is the wfcId and index 1 is the login token; the tests read them as u[0] and
        // u[1].
        return new String[]{addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L)), login(name, "pw")};
    }

    /** A scheme of the user holding the company's stock "Sec"; answers its id. */
    private String scheme(String wfcId, String company) {
        // Scheme id is "S" plus the code; the constituent's windName "Sec" is the name the report
        // rows are expected to show.
        return scheme("S" + company, wfcId, "{'companyCode':'" + company + "','companyName':'Comp','windCode':'" + company + ".SZ','windName':'Sec','type':2}");
    }

    /** A scheme of the user with these constituents (single quotes for double); answers its id. */
    private String scheme(String id, String wfcId, String constituents) {
        jdbc.update("insert into risk_team_scheme (schemeId, adminWfcId, name, schemeType, compositionType, status, constituentsList)"
                + " values (?, ?, 'sch', 0, 0, 0, ?)", id, wfcId, "[" + constituents.replace('\'', '"') + "]");
        return id;
    }

    /** An overdue debt of the company, disclosed 2024-01-10. */
    private void debt(String company) {
        // Case id is "D" plus the code; ANN_DATE falls inside JANUARY, and the amount 12.5 is what
        // the new scheme report lists.
        jdbc.update("insert into RiskNonStandardDefault (CASEID, COMPANYCODE, ANN_DATE, DEFAULTTYPE, ASSETTYPE, DEFAULTAMOUNT, ANNCOMPANYNAME)"
                + " values (?, ?, '20240110', '债务逾期', 'loan', 12.5, 'Discloser')", "D" + company, company);
        // The parties row links the case to the company as well.
        jdbc.update("insert into RiskNonStandardDefaultParties (CASEID, roleTypeCode, COMPANYCODE) values (?, 'r', ?)", "D" + company, company);
    }

    /** POSTs the export body (single quotes for double); answers the workbook, or fails with the JSON error answered. */
    private HSSFWorkbook export(String token, String body) throws Exception {
        // Asks for byte[] because the reply may be a workbook or a JSON error.
        byte[] bytes = rest.exchange("/api/export/excelReport", HttpMethod.POST, json(body.replace('\'', '"'), token), byte[].class).getBody();
        // A first byte of '{' means JSON came back; the reply text becomes the failure message.
        assertTrue(new String(bytes, StandardCharsets.UTF_8), bytes[0] != '{');
        return new HSSFWorkbook(new ByteArrayInputStream(bytes));
    }

    /** POSTs the body (single quotes for double) and answers the parsed reply. */
    private JSONObject call(String path, String body, String token) {
        return post(path, body.replace('\'', '"'), token);
    }

    private String error(String token, String body) {
        return call("/api/export/excelReport", body, token).getString("errorMsg");
    }

    private static List<String> sheets(HSSFWorkbook wb) {
        List<String> names = new ArrayList<>();
        // Names are collected in workbook order, which the sheet-order assertions depend on.
        wb.forEach(s -> names.add(s.getSheetName()));
        return names;
    }

    /** The cells of a row joined by "|"; "-" past the last row. */
    private static String row(Sheet sheet, int i) {
        Row row = sheet.getRow(i);
        if (row == null) {
            return "-";
        }
        StringBuilder text = new StringBuilder();
        // getLastCellNum is one past the last cell index, and -1 for a row without cells, which
        // then gives "".
        for (int c = 0; c < row.getLastCellNum(); c++) {
            Cell cell = row.getCell(c);
            // Empty or missing cells still get their separator, so a row of "Sec", nothing and
            // "loan" becomes "Sec||loan".
            text.append(c == 0 ? "" : "|").append(cell == null ? "" : cell.toString().trim());
        }
        return text.toString();
    }

    @Test
    public void aReportExportAnswersAWorkbookOfTheSchemesRows() throws Exception {
        String[] u = user();
        String company = code();
        debt(company);
        HSSFWorkbook wb = export(u[1], "{'exportType':'Export_Debtoverdue','schemeId':'" + scheme(u[0], company) + "'," + JANUARY + "}");
        assertEquals(Arrays.asList("债务逾期"), sheets(wb));
        assertTrue(row(wb.getSheetAt(0), 0).startsWith("监控企业/证券|披露日期|披露方|违约资产类型"));
        assertTrue(row(wb.getSheetAt(0), 1).startsWith("Sec|2024-01-10|Discloser|loan|"));
        // "-" at row 2 shows the sheet holds exactly one data row.
        assertEquals("-", row(wb.getSheetAt(0), 2));
        // a company and its own bond (which has no wind code of the company's entry to compare) both name the row
        String issuer = code();
        debt(issuer);
        // The company (type 1) and its bond (type 3) share one code, so both constituents match
        // the same debt case.
        String both = scheme("B" + issuer, u[0], "{'companyCode':'" + issuer + "','companyName':'Comp','type':1},"
                + "{'companyCode':'" + issuer + "','companyName':'Comp','windCode':'" + issuer + ".SH','windName':'Bond','type':3}");
        Sheet sheet = export(u[1], "{'exportType':'Export_Debtoverdue','schemeId':'" + both + "'," + JANUARY + "}").getSheet("债务逾期");
        // Both matching constituent names appear in the first cell, joined by a comma.
        assertTrue(row(sheet, 1), row(sheet, 1).startsWith("Comp,Bond|2024-01-10|Discloser|loan|"));
        assertEquals("exportType is empty.", error(u[1], "{}"));
        assertEquals("no Strategy define with strategyType[none]", error(u[1], "{'exportType':'none'}"));
    }

    @Test
    public void perModuleTypesTakeTheirDatesAndCompaniesToTheirReport() throws Exception {
        String[] u = user();
        String company = code(), schemeId = scheme(u[0], company);
        // noticeDate lies inside January, and the parties row ties the session to the company as
        // defendant.
        jdbc.update("insert into RiskBondCourtSession (caseID, caseNo, noticeDate, courtName) values (?, 'No2', '20240115', 'Court')", "C" + company);
        jdbc.update("insert into RiskBondCourtSessionParties (caseID, partyCode, partyName, roleName) values (?, ?, 'Comp', 'defendant')",
                "C" + company, company);
        // Maps "I" plus the code to the company; the audit opinion below uses "I" plus the code as
        // its S_INFO_COMPCODE, so it reaches the company through this row.
        jdbc.update("insert into riskCompIntroduction values (?, ?, 'Comp')", "I" + company, company);
        jdbc.update("insert into RiskAuditOpinion (OBJECT_ID, S_INFO_COMPCODE, ANN_DT, REPORT_PERIOD, S_STMNOTE_AUDIT_CATEGORY)"
                + " values (?, ?, '20240125', '20231231', '405002000')", "A" + company, "I" + company);
        String scheme = "'schemeId':'" + schemeId + "',";
        // court sessions read their dates from the report request only
        Sheet session = export(u[1], "{'exportType':'Export_CourtSession'," + scheme + "'requestDto':{" + JANUARY + "}}").getSheet("开庭公告");
        assertTrue(row(session, 1).startsWith("2024-01-15|Sec|defendant:Comp||No2|"));
        Sheet opinion = export(u[1], "{'exportType':'Export_NonStandardAuditOpinion'," + scheme + JANUARY + "}").getSheet("非标审计意见");
        assertTrue(row(opinion, 1).startsWith("2024-01-25|带强调事项段的无保留意见|Sec|"));
        // no rating: the sheet has its titles only
        Sheet rating = export(u[1], "{'exportType':'Export_EnterpriseRating'," + scheme + JANUARY + "}").getSheet("主体评级变动");
        // No rating row is inserted for the company, so row 1 is past the end.
        assertEquals("-", row(rating, 1));
    }

    @Test
    public void theSchemeReportHasASheetPerPlanOfTheUser() throws Exception {
        String[] u = user();
        String company = code();
        debt(company);
        // A local user row with role 1 and an empty departId for the same wfcId.
        jdbc.update("insert into risk_local_user (userId, departId, role) values (?, '', 1)", u[0]);
        // Called before the plans are set; its reply is not read.
        call("/api/my/get_user_scheme2", "{}", u[1]);
        // schemeId here is the user's wfcId, and the plan order decides the order of the sheets
        // after the constituent sheet.
        call("/api/my/set_scheme_plan_lists2", "{'schemeId':'" + u[0] + "','plans':[{'name':'debtOverdue'},"
                + "{'name':'nonStandardAuditOpinion'},{'name':'bulletin'}]}", u[1]);
        HSSFWorkbook wb = export(u[1], "{'exportType':'SCHEMEREPORT','dateType':2,'schemeId':'" + scheme(u[0], company) + "'," + JANUARY + "}");
        // The constituent sheet comes first, then one sheet per plan in the order they were set.
        assertEquals(Arrays.asList("方案成分表", "债务逾期", "非标审计意见", "公司公告"), sheets(wb));
        assertEquals("Sec|证券", row(wb.getSheetAt(0), 1));
        assertTrue(row(wb.getSheetAt(1), 1).startsWith("Sec|2024-01-10|"));
    }

    @Test
    public void theNewSchemeReportHasASheetPerModuleOfTheContentScheme() throws Exception {
        String[] u = user();
        String company = code(), schemeId = scheme(u[0], company);
        debt(company);
        // One module with three fields; the sheet's column titles follow that field order.
        String contentId = call("/api/risk/contentscheme/add", "{'schemeName':'c','moduleList':['debtOverdue'],'modules':{'debtOverdue':"
                + "{'happenTime':1,'fields':['announceDate','defaultAmount','companyCode']}}}", u[1]).getJSONObject("data").getString("schemeId");
        HSSFWorkbook wb = export(u[1], "{'exportType':'NEWSCHEMEREPORT','schemeId':'" + schemeId + "','contentId':'" + contentId + "'," + JANUARY + "}");
        assertEquals(Arrays.asList("方案成份表", "债务逾期"), sheets(wb));
        assertEquals("Sec|股票", row(wb.getSheetAt(0), 1));
        assertEquals("披露日期|逾期金额(万)|企业/证券", row(wb.getSheetAt(1), 0));
        assertEquals("2024-01-10|12.5|Sec", row(wb.getSheetAt(1), 1));
        // An unknown contentId makes the export fail with this message.
        assertEquals("导出失败", error(u[1], "{'exportType':'NEWSCHEMEREPORT','schemeId':'" + schemeId + "','contentId':'none'}"));
    }

    @Test
    public void remoteCalculatedTypesSendTheSchemesCompaniesAndListWhatComesBack() throws Exception {
        String[] u = user();
        String company = code(), schemeId = scheme(u[0], company);
        // No risk rows are inserted; the sheet lists only the constituent Sec that comes back, and
        // row 2 is empty.
        Sheet signal = export(u[1], "{'exportType':'Export_FinancialSignal','schemeId':'" + schemeId + "'}").getSheet("财务信号");
        assertEquals("Sec", row(signal, 1));
        assertEquals("-", row(signal, 2));
        Sheet warning = export(u[1], "{'exportType':'Export_FinancialWarning','requestDto':{'schemeId':'" + schemeId + "'}}").getSheet("财务预警");
        assertEquals("关注企业/证券|企业名称|所属行业", row(warning, 0));
        // The requests recorded on the remote side; each calculator path must have received a body
        // whose companyCodes include this company.
        JSONArray received = remoteRequests();
        for (String path : new String[]{"/api/financialsignal/calculator", "/api/financialwarning/calculatorlocal"}) {
            assertTrue(path, received.stream().map(r -> (JSONObject) r).anyMatch(r -> r.getString("path").endsWith(path)
                    && r.getJSONObject("body").getJSONArray("companyCodes").contains(company)));
        }
    }
}
