/*
 * Checks the company search endpoints under /api/common. These cover keyword searches forwarded to
 * the remote platform, refusals of empty or too-broad keywords, matching a code list or an Excel
 * file against local tables and the user's schemes, and finding companies within a scheme by
 * pinyin or code. Bodies go through MarketTestBase.post, so they are written with single quotes.
 * Forwarded requests are picked out afterwards with received, using the random keyword or code
 * that each test generates.
 */
package com.selmetix.market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CompanySearchTest extends MarketTestBase {

    @Test
    public void theKeywordSearchesAreForwardedToTheRemotePlatform() throws Exception {
        // user() answers {wfcId, JWT}, and only the token is needed here.
        String token = user()[1];
        for (String job : Arrays.asList("search_by_windcode", "searchcorps", "searchComposite", "searchsectorcompany")) {
            // A fresh keyword for each job lets received find this exact forwarded request among
            // all the recorded ones.
            String keyword = "k" + uid();
            JSONObject reply = post("/api/common/" + job, "{'keyword':'" + keyword + "'}", token);
            assertEquals(keyword, reply.getJSONObject("data").getJSONObject("body").getString("keyword"));
            // The recorded request is looked up under the /risk.platform prefix, and its host
            // field is checked as well.
            assertEquals("risk-gateway.example", received("/risk.platform/api/common/" + job, keyword).getString("host"));
        }
    }

    @Test
    public void tooShortOrTooBroadKeywordsAnswerNothing() throws Exception {
        String token = user()[1];
        for (String job : Arrays.asList("searchComposite", "searchsectorcompany", "searchschemecompany")) {
            // For all three jobs, an empty keyword, a one-letter keyword and two bare
            // two-character Chinese keywords must each give errorCode 100 and no data.
            for (String keyword : Arrays.asList("", "a", "北京", "公司")) {
                JSONObject reply = post("/api/common/" + job, "{'keyword':'" + keyword + "'}", token);
                assertEquals(100, reply.getIntValue("errorCode"));
                assertNull(reply.get("data"));
            }
        }
        // A longer keyword that starts with one of those refused words is accepted, and the
        // reply's data.path shows the remote path it was sent to.
        assertEquals("/risk.platform/api/common/searchComposite",
                post("/api/common/searchComposite", "{'keyword':'北京市'}", token).getJSONObject("data").getString("path"));
    }

    @Test
    public void aListOfCodesIsForwardedAndAnEmptyOneRefused() throws Exception {
        String[] u = user();
        String code = "C" + uid();
        // The scheme has an empty constituents list, matching the expectation that the searched
        // code is not flagged dupicated.
        String schemeId = scheme(u[0], "p", "[]");
        JSONArray rows = post("/api/common/searchcorps_list", "{'cropsOrWindCode':['" + code + "'],'schemeId':'" + schemeId + "'}", u[1])
                .getJSONArray("data");
        assertEquals(code, rows.getJSONObject(0).getString("companyCode"));
        assertFalse(rows.getJSONObject(0).getBooleanValue("dupicated"));
        // The schemeId is expected to travel in the body of the forwarded request.
        assertEquals(schemeId, received("/risk.platform/api/common/searchcorps_list", code).getJSONObject("body").getString("schemeId"));
        assertEquals("缺少要查询的代码或公司名称", post("/api/common/searchcorps_list", "{'cropsOrWindCode':[]}", u[1]).getString("errorMessage"));
    }

    @Test
    public void anExcelFilesCompaniesAreMatchedByCodeOrName() throws Exception {
        String[] u = user();
        // Upper-cased so that the sheet row written in lower case checks that wind codes match
        // regardless of case: the expected windCode is id plus ".SH".
        String id = uid().toUpperCase();
        // One row goes into each local table, all keyed by the same id with a different prefix. A
        // is matched by wind code in risk_industrycode, B by company name in
        // risk_businessinformation, and S by security name in risk_stockinfo_cn.
        jdbc.update("insert into risk_industrycode (compCode, sectorCode, windCode, tradeCode, secName, compName)"
                + " values (?, '1000007748000000', ?, ?, 'sec', 'comp')", "A" + id, id + ".SH", id);
        jdbc.update("insert into risk_businessinformation (WIND_ID, COMPANY_NAME) values (?, ?)", "B" + id, "公司B" + id);
        jdbc.update("insert into risk_stockinfo_cn (company_id, company_name, seccode, secname) values (?, 'c', ?, ?)",
                "S" + id, "S" + id + ".SZ", "股票S" + id);
        // The target scheme already holds company B, so B's match is expected to be flagged
        // dupicated.
        String schemeId = scheme(u[0], "p", "[{\"companyCode\":\"B" + id + "\",\"companyName\":\"b\",\"type\":1}]");
        // A second scheme, named "n" plus id, holds stock S, and the sheet names it in the second
        // column of S's row.
        scheme(u[0], "n" + id, "[{\"companyCode\":\"S" + id + "\",\"windCode\":\"S" + id + ".SZ\",\"type\":2}]");
        XSSFWorkbook book = new XSSFWorkbook();
        Sheet sheet = book.createSheet();
        // Row 0 is a header. Rows 1 to 4 hold a lower-case wind code, a company name, a security
        // name and an unknown name. The last row gets no cell at all.
        String[] cells = {"代码或名称", id.toLowerCase() + ".sh", "公司B" + id, "股票S" + id, "无此公司" + id, null};
        for (int i = 0; i < cells.length; i++) {
            Row row = sheet.createRow(i);
            if (cells[i] != null) {
                row.createCell(0).setCellValue(cells[i]);
            }
        }
        // the stock's row names a scheme of the user that already holds it
        sheet.getRow(3).createCell(1).setCellValue("n" + id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The anonymous subclass supplies a filename; without one, Spring's form writer would not
        // send the part as a file upload.
        form.add("file", new ByteArrayResource(out.toByteArray()) {
            @Override
            public String getFilename() {
                return "companies.xlsx";
            }
        });
        form.add("schemeId", schemeId);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set("Authorization", u[1]);
        JSONArray rows = JSONObject.parseObject(rest.exchange("/api/common/searchcorps_file", HttpMethod.POST,
                new HttpEntity<>(form, headers), String.class).getBody()).getJSONArray("data");
        // The header and the empty last row give no entries. That leaves one row for each filled
        // cell, in sheet order: A, B, S, then the unknown name.
        assertEquals(4, rows.size());
        List<String> codes = rows.stream().map(r -> ((JSONObject) r).getString("companyCode")).collect(Collectors.toList());
        // The unknown name still yields a row, with a null companyCode and matched false.
        assertEquals(Arrays.asList("A" + id, "B" + id, "S" + id, null), codes);
        assertEquals(id + ".SH", rows.getJSONObject(0).getString("windCode"));
        // Matches from the code table and from the stock table are type 2, and the match from
        // business information is type 1.
        assertEquals(2, rows.getJSONObject(0).getIntValue("type"));
        assertEquals(1, rows.getJSONObject(1).getIntValue("type"));
        assertTrue(rows.getJSONObject(1).getBooleanValue("dupicated"));
        assertEquals(2, rows.getJSONObject(2).getIntValue("type"));
        assertTrue(rows.getJSONObject(2).getBooleanValue("dupicated"));
        assertFalse(rows.getJSONObject(3).getBooleanValue("matched"));
    }

    @Test
    public void aSchemesCompaniesAreFoundByNamePinyinOrCode() throws Exception {
        String[] u = user();
        String schemeId = scheme(u[0], "p", "[{\"companyCode\":\"H\",\"companyName\":\"恒大地产\",\"type\":1},"
                + "{\"companyCode\":\"W\",\"companyName\":\"万科企业\",\"type\":2,\"windCode\":\"000002.SZ\",\"windName\":\"万科A\"}]");
        // Each pair holds a keyword and the expected windId: two pinyin forms for the first
        // company, then part of the second company's name and the digits of its wind code.
        for (String[] c : new String[][]{{"hengda", "H"}, {"hddc", "H"}, {"万科", "W"}, {"000002", "W"}}) {
            JSONArray items = post("/api/common/searchschemecompany", "{'keyword':'" + c[0] + "','schemeID':'" + schemeId + "'}", u[1])
                    .getJSONObject("data").getJSONArray("items");
            assertEquals(c[0], 1, items.size());
            assertEquals(c[1], items.getJSONObject(0).getString("windId"));
        }
    }

    @Test
    public void testExceptionAnswersTheError() throws Exception {
        JSONObject reply = post("/api/common/test_exception", "{}", user()[1]);
        // This endpoint reports errorCode 200 and puts its text in errorMsg, not in errorMessage
        // as the other replies do.
        assertEquals(200, reply.getIntValue("errorCode"));
        assertEquals("test_exception", reply.getString("errorMsg"));
    }
}
