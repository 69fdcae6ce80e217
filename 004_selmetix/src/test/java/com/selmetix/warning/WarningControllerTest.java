/*
 * Checks the /api/warning endpoints. The generic get_report query is tested with filters, paging,
 * sorting and a row cap that one account is allowed past. Other tests cover a report whose rows
 * come from the remote platform, scheme-based database reports, and a user's subscription list.
 * Tests without a scheme log a fresh user in and set the token field themselves, which report()
 * then reads.
 */
package com.selmetix.warning;

import cn.hutool.http.HttpRequest;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

public class WarningControllerTest extends WarningTestBase {

    /**
     * Always asks for RISK_DEFAULTBOND; the caller passes the remaining JSON members, and this
     * method closes the object.
     */
    private JSONArray report(String body) {
        return post("/api/warning/get_report", "{\"reportName\":\"RISK_DEFAULTBOND\"," + body + "}", token).getJSONArray("data");
    }

    @Test
    public void reportsFilterPageSortAndCapTheirRows() throws Exception {
        token = newLoggedInUser();
        String c = code();
        // Writes 501 rows for one company from seq_1_to_501, each with id equal to the sequence
        // number and dateInt 20240000 plus that number, so dateInt runs from 20240001 to 20240501.
        jdbc.update("insert into risk_defaultbond (COMPANYCODE, dateInt, id) select ?, 20240000 + seq, seq from seq_1_to_501", c);
        String codes = "\"params\":{\"companyCode\":[\"" + c + "\"]";
        JSONArray page = report(codes + "},\"pageInfo\":{\"pageNo\":2,\"pageSize\":2},\"sortInfo\":{\"sortType\":\"dateInt\",\"direction\":\"desc\"}");
        // Sorted descending, the rows run 20240501, 20240500, 20240499 and so on, so page 2 of
        // size 2 is 20240499 and 20240498.
        assertEquals("[20240499, 20240498]", page.stream().map(r -> ((JSONObject) r).getInteger("dateInt")).collect(java.util.stream.Collectors.toList()).toString());
        // The range 20240010 to 20240013 spans four dateInt values yet returns two rows; in the
        // next call, an empty windCode must not narrow the result further.
        assertEquals(2, report(codes + ",\"startDate\":\"20240010\",\"endDate\":\"20240013\"}").size());
        assertEquals(2, report(codes + ",\"windCode\":\"\",\"startDate\":\"20240010\",\"endDate\":\"20240013\"}").size());
        String all = codes + "},\"pageInfo\":{\"pageNo\":1,\"pageSize\":600}";
        // A page size of 600 is still capped at 500 of the 501 rows for an ordinary user.
        assertEquals(500, report(all).size());
        String name = "x" + c;
        // The new user is valid until a day from now, and setting its wftAccountName to
        // exportadmin lets the same query return all 501 rows.
        jdbc.update("update risk_platform_user set wftAccountName = 'exportadmin' where wfcId = ?", addUser(name, "pw", 0, new java.util.Date(System.currentTimeMillis() + 86400000L)));
        token = login(name, "pw");
        assertEquals(501, report(all).size());
        assertEquals("报表名错误。", post("/api/warning/get_report", "{\"reportName\":\"nope\"}", token).getString("errorMessage"));
    }

    @Test
    public void ratingLoweredBondRowsComeFromThePlatformWithTheirDates() throws Exception {
        token = newLoggedInUser();
        String a = code(), b = code(), other = code();
        String rows = Stream.of(a, other, b).map(c -> "{\"companyCode\":\"" + c
                + "\",\"latestRankDate\":1709640000000,\"lastRankDate\":1704110400000,\"dateInt\":20240306}").collect(Collectors.joining(","));
        // Loads the rows the remote platform answers for /warning/get_report; the row for other is
        // outside the requested codes and must not come back.
        HttpRequest.post("https://127.0.0.1/__rows").body("{\"path\":\"/warning/get_report\",\"rows\":[" + rows + "]}").execute();
        JSONArray data = post("/api/warning/get_report", "{\"reportName\":\"Risk_CreditRating_RatingLoweredBond\",\"params\":{\"companyCode\":[\""
                + b + "\",\"" + a + "\"]},\"pageInfo\":{\"pageNo\":1,\"pageSize\":10}}", token).getJSONArray("data");
        // The rows come back in a-then-b order although b was requested first, with the
        // epoch-millisecond dates and dateInt rendered as dates.
        assertEquals(Stream.of(a, b).map(c -> c + " 2024-03-05 2024-01-01 2024-03-06").collect(Collectors.toList()), data.stream().map(r -> (JSONObject) r)
                .map(r -> r.getString("companyCode") + " " + r.getString("latestRankDate") + " " + r.getString("lastRankDate") + " " + r.getString("dateInt"))
                .collect(Collectors.toList()));
    }

    @Test
    public void dbReportsOfASchemeGoThroughTheirHandlers() throws Exception {
        newScheme();
        riskRows();
        String query = "\"params\":{\"schemeId\":\"" + schemeId + "\",\"startDate\":\"20000101\",\"endDate\":\"20991231\"},"
                + "\"sortInfo\":{\"sortType\":\"ANN_DATE\",\"direction\":\"desc\"}}";
        JSONObject debt = post("/api/warning/get_dbreport", "{\"reportName\":\"Debt\"," + query, token).getJSONArray("data").getJSONObject(0);
        // The Debt row groups its parties by role type code, and the debtor party written by
        // riskRows is read back under that code.
        assertEquals("债务人", debt.getJSONObject("parties").getJSONArray("115911000").getJSONObject(0).getString("roleName"));
        olderRows();
        JSONArray page2 = post("/api/warning/get_dbreport", "{\"reportName\":\"Debt\",\"pageInfo\":{\"pageNo\":2,\"pageSize\":1}," + query, token).getJSONArray("data");
        assertEquals("1 o" + c1, page2.size() + " " + page2.getJSONObject(0).getString("eventId"));
        // NoStandard returns an object rather than a list; each of its events carries the default
        // name and a companyCode array.
        JSONObject noStandard = post("/api/warning/get_dbreport", "{\"reportName\":\"NoStandard\"," + query, token).getJSONObject("data");
        assertEquals("信托计划|[\"" + c1 + "\"]", noStandard.getJSONArray("events").getJSONObject(0).getString("defaultName") + "|"
                + noStandard.getJSONArray("events").getJSONObject(0).getString("companyCode"));
        assertEquals("reportName error.", post("/api/warning/get_dbreport", "{\"reportName\":\"nope\"," + query, token).getString("errorMessage"));
    }

    @Test
    public void theSubscriptionListOfAUser() throws Exception {
        token = newLoggedInUser();
        // The list comes back without the duplicate and in sorted order.
        assertEquals("[\"a\",\"b\"]", post("/api/warning/add_to_list", "{\"subscribeList\":[\"b\",\"a\",\"b\"]}", token).getString("data"));
        assertEquals("[\"b\"]", post("/api/warning/delete_from_list", "{\"subscribeList\":[\"a\"]}", token).getString("data"));
        assertEquals("[\"b\"]", post("/api/warning/query_list", "{}", token).getString("data"));
        assertEquals(401, post("/api/warning/add_to_list", "{\"subscribeList\":[]}", token).getIntValue("errorCode"));
        assertEquals("cannot get data from db", post("/api/warning/brief_warning", "{}", token).getString("errorMessage"));
    }
}
