/*
 * Checks the risk-event report endpoints against rows the tests write into risksecevents and
 * risk_team_scheme. It also checks that the count and penalty endpoints pass each request on to
 * the remote platform. Each test uses a fresh company code, so rows left by other tests never
 * match its filters. It then posts to /riskevent paths with a logged-in user's token and reads the
 * JSON answer.
 */
package com.selmetix.risknews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RiskEventTest extends RiskDataTestBase {

    /**
     * Both events written by events() fall inside this range (20240120 and 20240121), so only the
     * level or tag filter decides what comes back.
     */
    private static final String JANUARY = "\"startDate\":\"20240101\",\"endDate\":\"20240131\",\"pageNum\":1,\"pageSize\":10";

    /** A high-level event (tag T1) and one of a level outside the four (tag T2); answers the high one's id. */
    private String events(String company) {
        // The second event takes this id plus "1", so the test can tell the two rows apart within
        // one call.
        String id = "E_" + System.nanoTime();
        jdbc.update("insert into risksecevents values (?, 'T1', 'tag one', '高', 'W1.SZ', 'Sec', ?, 'Comp', '20240120', 'high'),"
                + " (?, 'T2', 'tag two', 'other', '', '', ?, 'Comp', '20240121', 'none')", id, company, id + "1", company);
        return id;
    }

    @Test
    public void eventsOfCompaniesKeepTheFourLevelsUnlessTagsAreGiven() throws Exception {
        String company = code();
        String id = events(company);
        String token = newLoggedInUser();
        JSONArray events = post("/riskevent/get_report", "{\"companyCodes\":[\"" + company + "\"]," + JANUARY + "}", token)
                .getJSONObject("data").getJSONArray("legalRiskEvents");
        // Without a tagArray only the '高' event is kept, and the row with level 'other' is
        // dropped.
        assertEquals(1, events.size());
        JSONObject event = events.getJSONObject(0);
        // The stored level '高' is expected to come back as 5, with the row's wind code placed
        // under content.
        assertEquals(id + "|5|T1|W1.SZ", event.getString("id") + "|" + event.getString("level") + "|"
                + event.getString("tagCode") + "|" + event.getJSONObject("content").getString("windCode"));
        // Naming tag T2 explicitly brings back the event that the default level filter dropped.
        assertEquals(id + "1", post("/riskevent/get_report", "{\"companyCodes\":[\"" + company + "\"],\"tagArray\":[\"T2\"]," + JANUARY + "}",
                token).getJSONObject("data").getJSONArray("legalRiskEvents").getJSONObject(0).getString("id"));
    }

    @Test
    public void eventsOfASchemeCarryItsConstituents() throws Exception {
        String company = code();
        events(company);
        // The scheme owner's token is used for both calls, while a scheme id that was never
        // created answers errorCode 401.
        String[] scheme = scheme(company, "W1.SZ");
        String token = scheme[1];
        JSONObject event = post("/riskevent/get_report", "{\"schemeId\":\"" + scheme[0] + "\"," + JANUARY + "}", token)
                .getJSONObject("data").getJSONArray("legalRiskEvents").getJSONObject(0);
        assertTrue(event.getJSONObject("schemeConstituentsMap").containsKey(company));
        assertEquals(401, post("/riskevent/get_report", "{\"schemeId\":\"" + code() + "\"," + JANUARY + "}", token).getIntValue("errorCode"));
    }

    @Test
    public void countsAndPenaltyDetailAreForwarded() throws Exception {
        String token = newLoggedInUser();
        String marker = code();
        post("/riskevent/get_event_counts", "{\"companyCodes\":[\"" + marker + "\"]}", token);
        post("/riskevent/get_group_companies_count", "[\"" + marker + "\"]", token);
        post("/riskevent/get_penaltycontent", "{\"id\":\"" + marker + "\"}", token);
        for (String path : new String[]{"get_event_counts", "get_group_companies_count", "get_penaltycontent"}) {
            // forwarded() matches only when a recorded request has this exact path and contains
            // the marker, so a call sent to the wrong path fails here.
            assertTrue(path, forwarded("/risk.platform/riskevent/" + path, marker));
        }
        // A penalty lookup sent without an id is answered with errorCode 401.
        assertEquals(401, post("/riskevent/get_penaltycontent", "{}", token).getIntValue("errorCode"));
    }
}
