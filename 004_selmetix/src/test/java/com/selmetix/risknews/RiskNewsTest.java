/*
 * Checks the risk-news endpoints: /risknews/get_news is answered from the risksecnewscompany,
 * risksecnewsmain, risk_businessinformation and risk_industrycode rows written here. The count,
 * keyword and /risknews5 endpoints are instead expected to reach the remote platform carrying the
 * caller's request. news() gives each test two items of a fresh company, one under a tag kept by
 * default and one outside it, so filters and paging can be told apart.
 */
package com.selmetix.risknews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RiskNewsTest extends RiskDataTestBase {

    /** Two news of the company: a bad-news tag (no company name in the row) and a tag outside that list. */
    private String[] news(String company) {
        String bad = code(), other = code();
        // The company name in the answer comes from this row, since the bad-news row's own
        // companyName is empty.
        jdbc.update("insert into risk_businessinformation (WIND_ID, COMPANY_NAME) values (?, 'Comp N')", company);
        jdbc.update("insert into risksecnewscompany (mediaId, newsTagId, newsTag, emotionId, companyCode, companyName, importanceId)"
                + " values (?, '7011100102', 'default', '7012000001', ?, '', '7013000001'),"
                + " (?, '7099999999', 'other', '7012000002', ?, 'Comp N', '7013000003')", bad, company, other, company);
        // The other item is one day newer, which decides the order in which the paged test
        // receives the two items.
        jdbc.update("insert into risksecnewsmain (mediaid, date1, title, siteName) values (?, '2024-01-10', 'a bad one', 'Site-A'),"
                + " (?, '2024-01-11', 'other title', 'B')", bad, other);
        return new String[]{bad, other};
    }

    @Test
    public void newsOfACompanyKeepTheBadNewsTagsByDefault() throws Exception {
        String company = code();
        String[] ids = news(company);
        // Gives the company a listed security, so the answer's stock mapping has an entry to show.
        jdbc.update("insert into risk_industrycode (compCode, sectorCode, windCode) values (?, 'a001010c00000000', ?)", company, company + ".SH");
        JSONObject data = post("/risknews/get_news", "{\"companyCode\":[\"" + company + "\"]}", newLoggedInUser()).getJSONObject("data");
        // The total is 1 because the item under the other tag is left out when no filterType is
        // sent.
        assertEquals(1, data.getIntValue("total"));
        JSONObject item = data.getJSONArray("legalRiskEvents").getJSONObject(0);
        assertEquals(ids[0], item.getString("mediaId"));
        // The test expects the siteName 'Site-A' to be reported as 'Site'.
        assertEquals("Site", item.getString("sourceName"));
        JSONObject info = item.getJSONObject("mediaRelatedInfo");
        // companyNames, emotion, level and tagCode are joined with "|" so that a single assertion
        // shows which field differs.
        assertEquals("[\"Comp N\"]|负面|5|7011100102", info.getString("companyNames") + "|" + info.getString("emotion") + "|"
                + info.getString("level") + "|" + info.getString("tagCode"));
        assertEquals(company + ".SH", info.getJSONArray("listOfListStockMapping").getJSONArray(0).getJSONObject(0).getString("windCode"));
    }

    @Test
    public void everyTagPagedWithItsKeywordsMapped() throws Exception {
        String company = code();
        String[] ids = news(company);
        String token = newLoggedInUser();
        for (int page = 1; page <= 2; page++) {
            // filterType 3154 is expected to let every tag through, so both items count towards
            // the total while pageSize 1 puts one item on each page.
            JSONObject data = post("/risknews/get_news", "{\"companyCode\":[\"" + company + "\"],\"filterType\":\"3154\","
                    + "\"keywords\":[\"other\"],\"pageSize\":1,\"pageNo\":" + page + "}", token).getJSONObject("data");
            assertEquals(2, data.getIntValue("total"));
            JSONArray items = data.getJSONArray("legalRiskEvents");
            assertEquals(1, items.size());
            // The newest item comes first: page 1 gives ids[2-1] = ids[1], dated 2024-01-11, and
            // page 2 gives ids[0], dated 2024-01-10.
            assertEquals(ids[2 - page], items.getJSONObject(0).getString("mediaId"));
            // Only the item titled and tagged 'other' maps the keyword, and the bad item's mapping
            // is an empty array.
            assertEquals(page == 1 ? "[\"other\"]" : "[]", items.getJSONObject(0).getString("keywordsMapping"));
        }
    }

    @Test
    public void newsOfASchemeNameItsStocks() throws Exception {
        String company = code();
        news(company);
        String[] scheme = scheme(company, "N1.SZ");
        JSONObject item = post("/risknews/get_news", "{\"schemeId\":\"" + scheme[0] + "\"}", scheme[1])
                .getJSONObject("data").getJSONArray("legalRiskEvents").getJSONObject(0);
        // Each entry reads windName[windCode]type, taken from the scheme constituent (Sec, N1.SZ,
        // type 2); the second entry has an empty name and code with 0.
        assertEquals("[\"Sec[N1.SZ]2\",\"[]0\"]", item.getJSONObject("mediaRelatedInfo").getString("windNameWindCode"));
        assertTrue(item.getJSONObject("schemeConstituentsMap").containsKey(company));
    }

    @Test
    public void countsAndKeywordSearchAreForwarded() throws Exception {
        String token = newLoggedInUser();
        String marker = code();
        post("/risknews/get_news_counts", "{\"schemeId\":\"" + marker + "\"}", token);
        post("/risknews/get_group_companies_count", "[\"" + marker + "\"]", token);
        assertTrue(forwarded("/risk.platform/risknews/get_news_counts", marker));
        assertTrue(forwarded("/risk.platform/risknews/get_group_companies_count", marker));
        // The keyword search answers with the remote reply, whose data carries the path the
        // request was sent to.
        assertEquals("/risk.platform/risknews5/get_news_by_keyword", post("/risknews/get_news_by_keyword",
                "{\"keywords\":[\"" + marker + "\"]}", token).getJSONObject("data").getString("path"));
        assertTrue(forwarded("/risk.platform/risknews5/get_news_by_keyword", marker));
    }

    @Test
    public void everyNews5EndpointIsForwarded() throws Exception {
        String token = newLoggedInUser();
        String marker = code();
        for (String path : new String[]{"get_news", "get_news_controller", "getNewsInternal", "get_news_by_keyword", "get_news_counts"}) {
            // errorCode 0 shows that each risknews5 path answers normally while its request goes
            // on to the same path on the platform.
            assertEquals(0, post("/risknews5/" + path, "{\"schemeId\":\"" + marker + "\"}", token).getIntValue("errorCode"));
            assertTrue(path, forwarded("/risk.platform/risknews5/" + path, marker));
        }
        post("/risknews5/get_group_companies_count", "[\"" + marker + "\"]", token);
        assertTrue(forwarded("/risk.platform/risknews5/get_group_companies_count", marker));
        // The query parameters are expected to reach the platform as JSON body fields, hence the
        // "mediaId":"marker" match below.
        post("/risknews5/set_news_error_staus?mediaId=" + marker + "&staus=1", "{}", token);
        assertTrue(forwarded("/risk.platform/risknews5/set_news_error_staus", "\"mediaId\":\"" + marker + "\""));
        // This call carries no marker, so only the path echoed in the answer is checked.
        assertEquals("/risk.platform/risknews5/getNewsCountForInternalUse",
                post("/risknews5/getNewsCountForInternalUse", "{}", token).getJSONObject("data").getString("path"));
    }
}
