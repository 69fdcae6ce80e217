/*
 * Checks that the home-page panel endpoints are forwarded to the remote platform under the
 * /wind.risk.platform prefix and to host risk.example. Request bodies are passed through
 * unchanged. The bond-rating-downgrade panel, in contrast, is answered from rows the test puts
 * into the rating tables and deletes again afterwards.
 */
package com.selmetix.homepage;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.market.MarketTestBase;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomePageTest extends MarketTestBase {

    @Test
    public void thePanelsAreForwardedToTheRemotePlatform() throws Exception {
        String token = user()[1];
        // Each pair is the path called and the remote path expected; "gethotnewsby24H" is expected
        // to reach "gethotnewsby24hours".
        String[][] panels = {{"get_last_enterprise_main_rating", "get_last_enterprise_main_rating"},
                {"get_last_default_bond", "get_last_default_bond"}, {"get_last_default_total_status", "get_last_default_total_status"},
                {"gethotnewsby24hours", "gethotnewsby24hours"}, {"gethotnewsby24H", "gethotnewsby24hours"}};
        for (String[] p : panels) {
            JSONObject reply = post("/api/homepage/" + p[0], "{}", token);
            // The reply's data echoes the path the request was forwarded to.
            assertEquals("/wind.risk.platform/api/homepage/" + p[1], reply.getJSONObject("data").getString("path"));
            // The recorded request is looked up by path and the global session id.
            assertEquals("risk.example", received("/api/homepage/" + p[1], GlobalSessionIdUtil.sessionId).getString("host"));
        }
        // A unique code is used as the marker for finding these requests among the recorded ones.
        String code = uid() + ".SH";
        JSONObject reply = post("/api/homepage/getDefaultHistory", "{'windCode':'" + code + "'}", token);
        assertEquals(code, reply.getJSONObject("data").getJSONObject("body").getString("windCode"));
        assertEquals(code, received("/api/homepage/getDefaultHistory", code).getJSONObject("body").getString("windCode"));
        // A schemeId in the body is passed on unchanged.
        post("/api/homepage/gethotnewsby24hours", "{'schemeId':'" + code + "'}", token);
        assertEquals(code, received("/api/homepage/gethotnewsby24hours", code).getJSONObject("body").getString("schemeId"));
    }

    @Test
    public void theLatestBondRatingDowngradesComeFromTheDatabase() throws Exception {
        // One uid keys all three rows: the agency id, the bond's code base and the rating's
        // OBJECT_ID.
        String id = uid();
        jdbc.update("insert into creditrating_agency_code (id, name) values (?, 'agency')", id);
        jdbc.update("insert into cbonddescription (S_INFO_WINDCODE, S_INFO_NAME) values (?, 'bond')", id + ".IB");
        jdbc.update("insert into cbondrating (OBJECT_ID, S_INFO_WINDCODE, ANN_DT, B_INFO_CREDITRATING, B_INFO_CREDITRATINGAGENCY)"
                + " values (?, ?, '20240105', 'AA', ?)", id, id + ".IB", id);
        try {
            JSONArray rows = post("/api/homepage/get_last_bond_rating_down", "{}", user()[1]).getJSONArray("data");
            // Other rows may exist, so the reply is filtered to this bond; get() throws if it is
            // missing.
            JSONObject row = rows.stream().map(o -> (JSONObject) o).filter(o -> (id + ".IB").equals(o.getString("bondCode")))
                    .findFirst().get();
            assertEquals("bond", row.getString("name"));
            assertEquals("agency", row.getString("organization"));
            assertEquals("AA", row.getString("rank"));
            assertEquals("2024-01-05", row.getString("latestRankDate"));
        } finally {
            // Runs in finally, deleting the rows in reverse order of insertion.
            jdbc.update("delete from cbondrating where OBJECT_ID = ?", id);
            jdbc.update("delete from cbonddescription where S_INFO_WINDCODE = ?", id + ".IB");
            jdbc.update("delete from creditrating_agency_code where id = ?", id);
        }
    }
}
