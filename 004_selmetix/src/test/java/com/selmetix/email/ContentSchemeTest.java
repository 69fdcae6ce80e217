/*
 * Tests the content-scheme endpoints with the user and helpers of EmailTestBase. A scheme made by
 * eventsScheme is listed after the system scheme, then updated and soft-deleted. A newer default
 * scheme takes the default flag from the older one. Deleting the system scheme, or one bound to a
 * mail subscription, is refused.
 */
package com.selmetix.email;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContentSchemeTest extends EmailTestBase {

    /**
     * Finds a scheme by id in an answered list, or null, so the tests do not depend on where user
     * schemes are placed after the system one.
     */
    private JSONObject scheme(JSONArray schemes, String id) {
        return schemes.stream().map(s -> (JSONObject) s).filter(s -> id.equals(s.getString("schemeId"))).findFirst().orElse(null);
    }

    @Test
    public void schemesAreAddedQueriedAfterTheSystemSchemeUpdatedAndDeleted() {
        String id = eventsScheme(0);
        JSONArray schemes = post("/api/risk/contentscheme/query", "{}", token).getJSONArray("data");
        // The system scheme comes first, flagged system 1 and defaulted 1; the list holds it and
        // the new scheme.
        assertEquals(1, schemes.getJSONObject(0).getIntValue("system"));
        assertEquals(1, schemes.getJSONObject(0).getIntValue("defaulted"));
        assertEquals(2, schemes.size());
        assertEquals(wfcId, scheme(schemes, id).getString("wfcId"));
        // A startTime far in the past still answers the scheme.
        assertEquals(wfcId, scheme(post("/api/risk/contentscheme/query", "{\"startTime\":\"20000101000000\"}", token).getJSONArray("data"), id)
                .getString("wfcId"));

        // An update answers the whole list, in which the debt module's happenTime is now 2 and
        // moduleList is just ["debt"].
        schemes = post("/api/risk/contentscheme/update", "{\"schemeId\":\"" + id + "\",\"modules\":{\"debt\":{\"happenTime\":2}},"
                + "\"moduleList\":[\"debt\"]}", token).getJSONArray("data");
        assertEquals(2, scheme(schemes, id).getJSONObject("modules").getJSONObject("debt").getIntValue("happenTime"));
        assertEquals("debt", scheme(schemes, id).getJSONArray("moduleList").getString(0));

        // After the delete only the system scheme is answered, while the row stays in the table
        // with deleted = 1.
        schemes = post("/api/risk/contentscheme/delete", "{\"schemeIds\":[\"" + id + "\"]}", token).getJSONArray("data");
        assertEquals(1, schemes.size());
        assertEquals(1, (int) jdbc.queryForObject("select deleted from risk_content_scheme where schemeId = ?", Integer.class, id));
    }

    @Test
    public void aNewDefaultSchemeTakesTheFlagFromTheOldOneAndKeepsItsModules() {
        String first = eventsScheme(1);
        String second = eventsScheme(1);
        // Of two schemes made with 1, only the later one is defaulted; the first loses the flag
        // but keeps its events module, and the system scheme at index 0 is no longer defaulted.
        JSONArray schemes = post("/api/risk/contentscheme/query", "{}", token).getJSONArray("data");
        assertEquals(0, schemes.getJSONObject(0).getIntValue("defaulted"));
        assertEquals(0, scheme(schemes, first).getIntValue("defaulted"));
        assertTrue(scheme(schemes, first).getJSONObject("modules").containsKey("events"));
        assertEquals(1, scheme(schemes, second).getIntValue("defaulted"));
    }

    @Test
    public void theSystemSchemeAndSchemesInUseAreNotDeleted() {
        JSONObject system = post("/api/risk/contentscheme/query", "{}", token).getJSONArray("data").getJSONObject(0);
        JSONObject answer = post("/api/risk/contentscheme/delete", "{\"schemeIds\":[\"" + system.getString("schemeId") + "\"]}", token);
        assertEquals("不可删除系统创建方案.", answer.getString("errorMessage"));

        String id = eventsScheme(0);
        // Binding the scheme to a subscription makes its delete fail and leaves deleted at 0.
        subscribe("in use", id, teamScheme(newCompanyCode()), wfcId, "23:59", 0);
        answer = post("/api/risk/contentscheme/delete", "{\"schemeIds\":[\"" + id + "\"]}", token);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("内容方案删除错误，请先解绑邮件订阅.", answer.getString("errorMessage"));
        assertEquals(0, (int) jdbc.queryForObject("select deleted from risk_content_scheme where schemeId = ?", Integer.class, id));
    }
}
