package com.selmetix.legalrisk;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risknews.RiskDataTestBase;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LegalRiskTest extends RiskDataTestBase {

    /**
     * Every endpoint tested here puts its rows in data.legalRiskEvents.
     */
    private JSONObject first(JSONObject reply) {
        return reply.getJSONObject("data").getJSONArray("legalRiskEvents").getJSONObject(0);
    }

    @Test
    public void judgmentsOfACompanyCarryTheirRoles() throws Exception {
        String company = code(), caseId = code();
        // object_id 'J_42' is expected to come back as seqId 42, with the reason string, the
        // amount, the detail text "paid" and the company as a JSON array.
        jdbc.update("insert into risksecjudgementinfo (object_id, caseId, caseTitle, CASEREASONNAME, caseAmount, publishTime)"
                + " values ('J_42', ?, 'title', 'r1,r2', '1200.5', '2024-01-02')", caseId);
        // The role row is what ties the judgment to the company.
        jdbc.update("insert into risksecjudgementrole (caseId, partyCode, partyName, roleName) values (?, ?, 'Comp', 'defendant')", caseId, company);
        jdbc.update("insert into RiskSecJudgementDetails values (?, 'paid')", caseId);
        JSONObject judgment = first(post("/api/legalrisk/judgments", "{\"companyCodes\":[\"" + company + "\"],"
                + "\"startDate\":\"2024-01-01\",\"endDate\":\"2024-12-31\"}", newLoggedInUser()));
        assertEquals("42|r1,r2|1200.5|paid|[\"" + company + "\"]", judgment.getString("seqId") + "|" + judgment.getString("caseReason") + "|"
                + judgment.getString("caseAmount") + "|" + judgment.getString("judgeResult") + "|" + judgment.getString("companyCode"));
        assertEquals("defendant", judgment.getJSONArray("judgeRoles").getJSONObject(0).getString("roleType"));
    }

    @Test
    public void thePenaltyReportJoinsItsTextWithinThePunishDates() throws Exception {
        String company = code();
        // The remainder fits an int and differs between runs, so the penalty-text join matches
        // only these rows.
        int relation = (int) (System.nanoTime() % 1000000000);
        // Two penalties, dated 5 January and 5 March, each with its own relationid; only the first
        // gets a text row.
        jdbc.update("insert into risksecpenalies (companyCode, punishreasoncode, punishcategorycode, punishdate, seqid, punishamount,"
                + " relationid, object_id) values (?, 'r1,r2', 'c1', '20240105', 7, 5000, ?, 'P_7'),"
                + " (?, 'r1', 'c1', '20240305', 8, 1, ?, 'P_8')", company, relation, company, relation + 1);
        jdbc.update("insert into risksecpenaltytext values (?, 'behaviour', 'result')", relation);
        JSONObject reply = post("/api/legalrisk/get_report", "{\"reportName\":\"event_penaltyforviolate_new\",\"companyCodes\":[\""
                + company + "\"],\"params\":{\"startDate\":\"20240101\",\"endDate\":\"20240131\"}}", newLoggedInUser());
        // The January window holds only the first penalty; its reason "r1,r2" comes back split
        // into an array and its joined text sets illegalBehaviorFlag to 1.
        assertEquals(1, reply.getJSONObject("data").getIntValue("total"));
        JSONObject penalty = first(reply);
        assertEquals("P_7|result|1|[\"r1\",\"r2\"]", penalty.getString("id") + "|" + penalty.getString("illegalResult") + "|"
                + penalty.getString("illegalBehaviorFlag") + "|" + penalty.getString("punishReasonCode"));
        // Widened to March both penalties match; total stays 2 although pageSize is 1, so it
        // counts all matches, not the page.
        assertEquals(2, post("/api/legalrisk/get_report", "{\"reportName\":\"event_penaltyforviolate_new\",\"companyCodes\":[\"" + company
                + "\"],\"params\":{\"startDate\":\"20240101\",\"endDate\":\"20240331\"},\"pageInfo\":{\"pageNo\":1,\"pageSize\":1}}",
                newLoggedInUser()).getJSONObject("data").getIntValue("total"));
    }

    @Test
    public void enterpriseRatingsOfACompany() throws Exception {
        String company = code(), compId = code();
        // compId is the link between the company code and the rating rows.
        jdbc.update("insert into riskCompIntroduction values (?, ?, 'Comp')", compId, company);
        // Two ratings with distinct OBJECT_IDs on one date, so total is 2 though pageSize is 1;
        // the outlook code and rate style 1 are expected as the labels asserted below.
        jdbc.update("insert into cbondissuerrating (OBJECT_ID, S_INFO_COMPCODE, ANN_DT, ANN_DT2, B_RATE_STYLE, B_INFO_CREDITRATING,"
                + " B_RATE_RATINGOUTLOOK) values (?, ?, '20240110', '20240110', 1, 'AA', '518002000'),"
                + " (?, ?, '20240110', '20240110', 1, 'AA', '518002000')", compId, compId, compId + "2", compId);
        String token = newLoggedInUser();
        JSONObject reply = post("/api/legalrisk/enterprise_rating", "{\"companyCodes\":[\"" + company + "\"],\"startDate\":\"20240101\","
                + "\"endDate\":\"20240131\",\"pageNum\":1,\"pageSize\":1,\"sortType\":\"afficheDate\"}", token);
        assertEquals(2, reply.getJSONObject("data").getIntValue("total"));
        JSONObject rating = first(reply);
        assertEquals(company + "|AA|负面|长期信用评级", rating.getString("companyCode") + "|" + rating.getString("credit") + "|"
                + rating.getString("ratingOutlook") + "|" + rating.getString("ratingType"));
        // An empty query answers errorCode 401.
        assertEquals(401, post("/api/legalrisk/enterprise_rating", "{}", token).getIntValue("errorCode"));
    }

    @Test
    public void bondRatingsOfACompanyFilteredByChange() throws Exception {
        String company = code(), compId = code(), bond = code();
        jdbc.update("insert into riskCompIntroduction values (?, ?, 'Comp')", compId, company);
        // The bond reaches the company through windcustomcode and then riskCompIntroduction.
        jdbc.update("insert into windcustomcode values (?, 'Bond', null, ?)", bond, compId);
        // The downgrade from AAA to AA is expected as adjustType 1; asking for changeType 0 then
        // gives no rows.
        jdbc.update("insert into cbondrating (OBJECT_ID, S_INFO_WINDCODE, ANN_DT, B_INFO_CREDITRATING, B_INFO_PRECREDITRATING,"
                + " B_CREDITRATING_CHANGE) values (?, ?, '20240115', 'AA', 'AAA', '调低')", bond, bond);
        String token = newLoggedInUser();
        String query = "{\"companyCodes\":[\"" + company + "\"],\"pageNum\":1,\"pageSize\":10";
        JSONObject rating = first(post("/api/legalrisk/bond_rating", query + "}", token));
        assertEquals(bond + "|1|AA|AAA|Bond", rating.getString("bondCode") + "|" + rating.getString("adjustType") + "|"
                + rating.getString("rank") + "|" + rating.getString("lastRank") + "|" + rating.getString("name"));
        assertTrue(post("/api/legalrisk/bond_rating", query + ",\"changeType\":0}", token).getJSONObject("data")
                .getJSONArray("legalRiskEvents").isEmpty());
    }

    @Test
    public void lockupsCourtSessionsAndReportCountsAreForwarded() throws Exception {
        String token = newLoggedInUser();
        String marker = code();
        post("/api/legalrisk/sharelockup_announce", "{\"companyCodes\":[\"" + marker + "\"]}", token);
        post("/api/legalrisk/get_courtsession", "{\"companyCodes\":[\"" + marker + "\"]}", token);
        post("/api/legalrisk/get_report_count", "{\"reportName\":\"" + marker + "\"}", token);
        for (String path : new String[]{"sharelockup_announce", "get_courtsession", "get_report_count"}) {
            assertTrue(path, forwarded("/risk.platform/api/legalrisk/" + path, marker));
        }
    }
}
