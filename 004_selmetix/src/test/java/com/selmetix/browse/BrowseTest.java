/*
 * Drives the browse-history endpoints end to end: each test seeds risk_user_browse rows straight
 * through JDBC, calls the HTTP API with a logged-in user's JWT, and checks the parsed JSON
 * replies. The first test checks that keyword searches are kept apart from the user's company
 * browsing and that keywords differing only by surrounding spaces are counted together. The second
 * checks that the hot list adds up the counts of several users for one type.
 */
package com.selmetix.browse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;
import org.junit.Test;

import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

public class BrowseTest extends ApplicationTestBase {

    @Test
    public void historyLeavesOutKeywordsWhichTheSearchHistoryCounts() throws Exception {
        // A random suffix keeps the login name unique between runs, so addUser never meets an
        // existing row.
        String name = "br" + UUID.randomUUID().toString().substring(0, 8);
        String wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        String token = login(name, "pw");
        // Two company rows, types 2 and 3; the assertions below expect both in get_user_browse but
        // only C1 when type 1 is asked for.
        jdbc.update("insert into risk_user_browse (wfcId, companyId, type, count, createTime, updateTime)"
                + " values (?, 'C1', 2, 1, now(), now()), (?, 'C3', 3, 1, now(), now())", wfcId, wfcId);
        // The same keyword is sent padded and bare; the count of 2 asserted below holds only if
        // the padded one is trimmed to "kw" before it is counted.
        post("/risknews/get_news_by_keyword", "{\"keywords\":[\" kw \"]}", token);
        post("/risknews/get_news_by_keyword", "{\"keywords\":[\"kw\"]}", token);
        // Exactly the two seeded rows: the keyword searches made just above must not show up in
        // this history.
        assertEquals(2, post("/api/browse/get_user_browse", "{}", token).getJSONArray("data").size());
        JSONObject keyword = post("/api/browse/get_seach_browse", "{\"type\":4}", token).getJSONArray("data").getJSONObject(0);
        assertEquals("kw", keyword.getString("keyWord"));
        assertEquals(2, keyword.getIntValue("count"));
        JSONArray issuers = post("/api/browse/get_seach_browse", "{\"type\":1}", token).getJSONArray("data");
        assertEquals("C1", issuers.getJSONObject(0).getString("companyId"));
        assertEquals(1, issuers.size());
    }

    @Test
    public void theHotListAddsUpTheCountsOfACompanyForOneType() throws Exception {
        String token = newLoggedInUser();
        String company = "C" + UUID.randomUUID();
        // A fresh company id keeps other data out of the sum: two users' type-6 rows give 2 + 3 =
        // 5, and the type-5 row of 7 must not be added.
        jdbc.update("insert into risk_user_browse (wfcId, companyId, type, count, updateTime) values"
                + " ('w1', ?, 6, 2, now()), ('w2', ?, 6, 3, now()), ('w1', ?, 5, 7, now())", company, company, company);
        try {
            JSONArray hot = post("/api/browse/get_hot_browse?type=6", "{}", token).getJSONArray("data");
            // Stays -1 if the company is missing from the hot list, so the assertion then fails on
            // 5 != -1.
            int count = -1;
            for (int i = 0; i < hot.size(); i++) {
                if (company.equals(hot.getJSONObject(i).getString("companyId"))) {
                    count = hot.getJSONObject(i).getIntValue("count");
                }
            }
            assertEquals(5, count);
        } finally {
            jdbc.update("delete from risk_user_browse where companyId=?", company);
        }
    }
}
