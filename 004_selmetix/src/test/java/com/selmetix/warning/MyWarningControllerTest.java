/*
 * Drives the /api/my_warning endpoints with a scheme built by WarningTestBase. Analytics calls
 * must be forwarded to the remote platform carrying the scheme's two company codes. Database
 * reports must return rows of the expected company, and overview counts are computed per module
 * and then kept. Each test first calls newScheme, and riskRows where table data is needed, because
 * the helpers read the token, schemeId, c1, c2 and bond fields those calls set.
 */
package com.selmetix.warning;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyWarningControllerTest extends WarningTestBase {

    /**
     * Posts with the token stored by newScheme, so a test must call newScheme before using this
     * helper.
     */
    private JSONObject myWarning(String path, String body) {
        return post("/api/my_warning/" + path, body, token);
    }

    @Test
    public void analyticsGoToTheRemotePlatformWithTheSchemeCompanies() throws Exception {
        newScheme();
        String scheme = "{\"schemeId\":\"" + schemeId + "\",\"startDate\":\"20240101\",\"endDate\":\"20240131\"}";
        // Each inner array holds the endpoint called and, when it differs, the remote path the
        // call must reach, which is the last element. For example, get_hot_enterprises is expected
        // to be forwarded as get_hot_enterprisesV2, while a one-element array means the same path
        // on both sides.
        String[][] paths = {{"get_brief_info_news"}, {"get_brief_info_events"}, {"get_news_chart"}, {"get_event_chart"}, {"get_event_rank"},
            {"get_news_rank"}, {"get_overall_rank"}, {"get_hot_enterprises", "get_hot_enterprisesV2"}, {"get_hot_enterprisesV2"},
            {"get_event_trend_graph"}, {"get_news_trend_graph"}};
        for (String[] path : paths) {
            assertEquals(path[0], 0, myWarning(path[0], scheme).getIntValue("errorCode"));
            // The forwarded body must contain both quoted company codes, which shows the scheme
            // was expanded into its companies before forwarding.
            assertTrue(path[0], forwarded("/my_warning/" + path[path.length - 1], "\"" + c1 + "\"", "\"" + c2 + "\""));
        }
        // For this endpoint only the schemeId has to appear in the forwarded body, not the company
        // codes.
        myWarning("get_news_flag_overview", scheme);
        assertTrue(forwarded("/my_warning/get_news_flag_overview", schemeId));
        // Without startDate and endDate the call is rejected with errorCode 401.
        assertEquals(401, myWarning("get_event_chart", "{\"schemeId\":\"" + schemeId + "\"}").getIntValue("errorCode"));
        assertEquals("SchemaId is null.", myWarning("get_brief_info_news", "{}").getString("errorMessage"));
        // The body here is the bare schemeId rather than JSON; the count 2 matches the two
        // constituents added by newScheme.
        assertEquals(2, myWarning("get_constituents_count", schemeId).getIntValue("data"));
    }

    @Test
    public void everyReportOfTheSchemeAndItsDefaultBondsAndNews() throws Exception {
        newScheme();
        riskRows();
        Map<String, String> reports = new LinkedHashMap<>();
        // Maps each report name to the company whose row it must return: these reports find c1,
        // the directly added company, and the next group finds c2, which is reached through the
        // bond.
        for (String name : new String[]{"JudgmentV2", "Debt", "NoStandard", "PenaltyForViolateV2", "CourtSession", "ExecutedPerson_V1",
                "RestrictHighConsume_V1", "NewShareLockup", "EquityPledge", "NonStandardAuditOpinion", "Guarantee", "ChangeBusiness", "NewNoticeV2"}) {
            reports.put(name, c1);
        }
        for (String name : new String[]{"OverDueCommercialTicket", "Discredit_V1", "EquityPledged", "CourtAnnouncement", "fundHoldValue"}) {
            reports.put(name, c2);
        }
        for (Map.Entry<String, String> report : reports.entrySet()) {
            JSONObject reply = myWarning("get_dbreport", "{\"reportName\":\"" + report.getKey() + "\",\"params\":{\"schemeId\":\"" + schemeId
                    + "\",\"startDate\":\"20000101\",\"endDate\":\"20991231\"},\"pageInfo\":{\"pageNo\":1,\"pageSize\":10},"
                    + "\"sortInfo\":{\"sortType\":\"time\",\"direction\":\"desc\"}}");
            // The quoted code is looked for anywhere in the serialized data, so the check does not
            // depend on each report's row shape; the message carries the report name and the
            // reply.
            assertTrue(report.getKey() + reply, String.valueOf(reply.get("data")).contains("\"" + report.getValue() + "\""));
        }
        // The companyCodes list carries a value with a single quote next to c1, and c1's row must
        // still come back.
        JSONObject quoted = myWarning("get_dbreport", "{\"reportName\":\"CourtSession\",\"params\":{\"companyCodes\":[\"a'b\",\"" + c1
                + "\"],\"startDate\":\"20000101\",\"endDate\":\"20991231\"},\"pageInfo\":{\"pageNo\":1,\"pageSize\":10},\"sortInfo\":{\"direction\":\"desc\"}}");
        assertTrue(String.valueOf(quoted), String.valueOf(quoted.get("data")).contains("\"" + c1 + "\""));
        JSONArray bonds = myWarning("getDefaultBond", "{\"schemeId\":\"" + schemeId + "\"}").getJSONArray("data");
        assertEquals(c2 + "|" + bond, bonds.getJSONObject(0).getString("companyCode") + "|" + bonds.getJSONObject(0).getString("windCode"));
        assertEquals(401, myWarning("getDefaultBond", "{}").getIntValue("errorCode"));
        olderRows();
        // After olderRows, c2 has three default bonds: today, one day old and two days old. Page 2
        // of size 1 is the one-day-old row with id o+c2.
        JSONArray page2 = myWarning("getDefaultBond", "{\"schemeId\":\"" + schemeId + "\",\"pageNo\":2,\"pageSize\":1}").getJSONArray("data");
        assertEquals("1 o" + c2, page2.size() + " " + page2.getJSONObject(0).getString("id"));
        JSONArray debts = myWarning("get_dbreport", "{\"reportName\":\"Debt\",\"params\":{\"schemeId\":\"" + schemeId
                + "\",\"startDate\":\"20000101\",\"endDate\":\"20991231\"},\"pageInfo\":{\"pageNo\":2,\"pageSize\":1},"
                + "\"sortInfo\":{\"sortType\":\"time\",\"direction\":\"desc\"}}").getJSONArray("data");
        // The same paging on the Debt report, sorted by time descending, gives c1's one-day-old
        // debt with id o+c1 on page 2.
        assertEquals("1 o" + c1, debts.size() + " " + debts.getJSONObject(0).getString("eventId"));
        String media = code();
        // A news item for c1 is written to the company and main news tables under one media id;
        // get_news must list it among legalRiskEvents.
        jdbc.update("insert into risksecnewscompany (mediaId, newsTagId, emotionId, companyCode, importanceId) values (?, '7011100102',"
                + " '7012000001', ?, '7013000001')", media, c1);
        jdbc.update("insert into risksecnewsmain (mediaid, date1, title) values (?, '2024-01-10', 'bad')", media);
        JSONObject news = myWarning("get_news", "{\"schemeId\":\"" + schemeId + "\"}").getJSONObject("data");
        assertEquals(media, news.getJSONArray("legalRiskEvents").getJSONObject(0).getString("mediaId"));
    }

    @Test
    public void theOverviewCountsEachModuleThroughItsHandlerAndCachesTheCounts() throws Exception {
        newScheme();
        riskRows();
        String contentId = code();
        // A content scheme picks five modules with happenTime settings; its contentId is sent with
        // the schemeId on every overview call.
        jdbc.update("insert into risk_content_scheme (wfcId, schemeId, deleted, defaulted, system, modulesJson) values ('w', ?, 0, 0, 0, ?)",
                contentId, "{\"debtOverdue\":{\"happenTime\":3},\"overDueCommercialTicket\":{\"happenTime\":3},\"shareFrozen\":{\"happenTime\":3},"
                        + "\"events\":{\"happenTime\":1},\"courTsession\":{\"happenTime\":3}}");
        String request = "{\"schemeId\":\"" + schemeId + "\",\"contentId\":\"" + contentId + "\",\"type\":\"";
        JSONObject groups = myWarning("getOverviewStatic", request + "0\"}").getJSONObject("data");
        // Sorting the keys through a TreeSet makes the comparison independent of the map's key
        // order.
        assertEquals("[debt, judicial, operation, opinion]", new java.util.TreeSet<>(groups.keySet()).toString());
        JSONArray debt = groups.getJSONArray("debt");
        assertEquals("debtOverdue:1 overDueCommercialTicket:1", debt.getJSONObject(0).getString("module") + ":" + debt.getJSONObject(0).getString("count")
                + " " + debt.getJSONObject(1).getString("module") + ":" + debt.getJSONObject(1).getString("count"));
        // Type 1 groups the counts by company instead of by module: c1 has 4 hits and c2 has 1.
        JSONArray companies = myWarning("getOverviewStatic", request + "1\"}").getJSONArray("data");
        assertEquals(c1 + ":4 " + c2 + ":1", companies.getJSONObject(0).getString("companyCode") + ":" + companies.getJSONObject(0).getString("count")
                + " " + companies.getJSONObject(1).getString("companyCode") + ":" + companies.getJSONObject(1).getString("count"));

        // The count of a module comes from its Redis cache now; its items are read again.
        jdbc.update("delete from RiskBillOverdue where companyCode = ?", c2);
        // moduleName chooses which module's total and items come back, and pageNo and pageSize
        // page those items.
        String module = request + "1\",\"moduleName\":\"overDueCommercialTicket\",\"pageNo\":1,\"pageSize\":5}";
        JSONObject overview = myWarning("getOverview", module).getJSONObject("data");
        assertEquals("1 []", overview.getString("total") + " " + overview.getString("items"));
        // A module saved without happenTime counts from its default start.
        String noHappenTime = code();
        jdbc.update("insert into risk_content_scheme (wfcId, schemeId, deleted, defaulted, system, modulesJson) values ('w', ?, 0, 0, 0, ?)",
                noHappenTime, "{\"debtOverdue\":{}}");
        String debts = module.replace(contentId, noHappenTime).replace("overDueCommercialTicket", "debtOverdue");
        assertEquals("1", myWarning("getOverview", debts).getJSONObject("data").getString("total"));
        // With neither schemeId nor companyCode, the overview is refused before the contentId is
        // used.
        assertEquals("schemeId and companyCode is null", myWarning("getOverview", "{\"contentId\":\"x\"}").getString("errorMessage"));
    }
}
