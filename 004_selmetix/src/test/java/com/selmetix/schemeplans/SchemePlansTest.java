/*
 * Exercises the /api/my scheme-plan endpoints, with a fresh user made before each test. It covers
 * the default plan list, the plans on a user's first scheme, reading and setting one plan's
 * option, and replacing the plan list. The endpoints ending in 2 take the user's wfcId as schemeId
 * once a risk_local_user row exists. They keep financial-warning index choices in
 * risk_financialwarning_index. names and plan find plans by name, so no assertion depends on a
 * planId value.
 */
package com.selmetix.schemeplans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SchemePlansTest extends ApplicationTestBase {
    /**
     * Set by newUser; the endpoints ending in 2 receive it as schemeId.
     */
    private String wfcId;
    private String token;

    @Before
    public void newUser() throws Exception {
        // "sp" plus eight characters of a random UUID gives each test its own login name.
        String name = "sp" + UUID.randomUUID().toString().substring(0, 8);
        // The account ends 86400000 ms, one day, after now, so it stays valid for the whole test.
        wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        token = login(name, "pw");
    }

    private JSONObject call(String path, String body) {
        // Bodies are written with single quotes and turned into double quotes here, so a body
        // cannot carry a literal apostrophe.
        return post("/api/my/" + path, body.replace('\'', '"'), token);
    }

    private static List<String> names(JSONArray plans) {
        List<String> ret = new ArrayList<>();
        // Keeps the array's order, so list comparisons check order as well as content.
        plans.forEach(p -> ret.add(((JSONObject) p).getString("name")));
        return ret;
    }

    private static JSONObject plan(JSONArray plans, String name) {
        // The name must be present; otherwise indexOf gives -1 and the lookup fails with an index
        // error.
        return plans.getJSONObject(names(plans).indexOf(name));
    }

    @Test
    public void defaultPlansListEveryEntryOfTheConfigFile() throws Exception {
        // The path is relative to the working directory, and the file's plan names, in order, must
        // equal the endpoint's.
        JSONArray file = JSON.parseArray(new String(Files.readAllBytes(Paths.get("config/default_scheme_plans.json")),
                StandardCharsets.UTF_8));
        assertEquals(names(file), names(call("get_default_plans", "{}").getJSONArray("data")));
    }

    @Test
    public void aSchemeGetsTheDefaultFlaggedPlansAndAPlanOptionIsReplaced() {
        JSONObject scheme = call("get_user_scheme", "{}").getJSONArray("data").getJSONObject(0);
        JSONArray plans = scheme.getJSONArray("options");
        // A new user's first scheme holds these four plans, in this order.
        assertEquals(Arrays.asList("overview", "news", "events", "financialwarning"), names(plans));
        // The string is left without its closing brace, so it can be finished either with an
        // option or with "}".
        String ids = "{'schemeId':'" + scheme.getString("schemeId") + "','planId':'" + plan(plans, "news").getString("planId") + "'";
        call("set_scheme_plan_option", ids + ",'option':{'level':3}}");
        assertEquals(3, call("get_scheme_plan_option", ids + "}").getJSONObject("data").getJSONObject("options").getIntValue("level"));
        // replaceAll swaps only the planId value for "none", keeping the real scheme, to get the
        // message for an unknown plan.
        assertEquals("没找到对应的板块", call("get_scheme_plan_option", ids.replaceAll("planId':'\\w+", "planId':'none") + "}").getString("errorMessage"));
        // With both ids unknown, the scheme's message is the one expected.
        assertEquals("没找到对应的方案", call("set_scheme_plan_option", "{'schemeId':'none','planId':'x','option':{}}").getString("errorMessage"));
    }

    @Test
    public void planListsFollowTheRequestKeepExistingPlansAndDropUnknownNames() {
        JSONObject scheme = call("get_user_scheme", "{}").getJSONArray("data").getJSONObject(0);
        String newsId = plan(scheme.getJSONArray("options"), "news").getString("planId");
        JSONArray plans = call("set_scheme_plan_lists", "{'schemeId':'" + scheme.getString("schemeId")
                + "','plans':[{'name':'punishment'},{'name':'news'},{'name':'nosuch'}]}").getJSONArray("data").getJSONObject(0).getJSONArray("options");
        // overview stays first although it was not requested, punishment is added, and nosuch is
        // dropped.
        assertEquals(Arrays.asList("overview", "punishment", "news"), names(plans));
        // news existed before, so it keeps its planId instead of getting a new one.
        assertEquals(newsId, plan(plans, "news").getString("planId"));
    }

    @Test
    public void theUserPlanSeedsFinancialWarningFromItsIndexAndChangesGoThroughItsService() {
        // Adds a local user row with role 1 and an empty departId before get_user_scheme2, whose
        // answer must include positions.
        jdbc.update("insert into risk_local_user (userId, departId, role) values (?, '', 1)", wfcId);
        JSONObject data = call("get_user_scheme2", "{}").getJSONObject("data");
        assertTrue(data.containsKey("positions"));
        JSONObject fw = plan(data.getJSONObject("schemePlan").getJSONArray("options"), "financialwarning");
        int count = fw.getJSONObject("options").getJSONArray("indexNameList").size();
        // The prefix stops at handleType's value: '1' adds an index below, and '9' is a handleType
        // the endpoint refuses.
        String ids = "{'schemeId':'" + wfcId + "','planId':'" + fw.getString("planId") + "','option':{'handleType':'";
        fw = plan(call("set_scheme_plan_option2", ids + "1','type':'1','indexName':{'indexName_id':'84328',"
                + "'indexName_ReportDateEnum':'2','indexName_ReportType':'1','indexName_UnitType':'10','indexName_ReportDate':''}}}")
                .getJSONObject("data").getJSONObject("schemePlan").getJSONArray("options"), "financialwarning").getJSONObject("options");
        // One index was added, so the list grows from count to count + 1.
        assertEquals(count + 1, fw.getJSONArray("indexNameList").size());
        assertEquals("", fw.getString("errorMessage"));
        // The stored jsonString for this admin must contain the added index name.
        assertTrue(jdbc.queryForObject("select jsonString from risk_financialwarning_index where adminWfcId=?", String.class, wfcId)
                .contains("净资产收益率ROE(平均)_2"));
        fw = plan(call("set_scheme_plan_option2", ids + "9'}}").getJSONObject("data").getJSONObject("schemePlan")
                .getJSONArray("options"), "financialwarning").getJSONObject("options");
        // handleType 9 comes back as an errorMessage inside the plan options rather than as a
        // failed call, and the list stays at count + 1.
        assertEquals("财务预警 模块修改 入参错误", fw.getString("errorMessage"));
        assertEquals(count + 1, fw.getJSONArray("indexNameList").size());
        JSONArray plans = call("set_scheme_plan_lists2", "{'schemeId':'" + wfcId + "','plans':[{'name':'financialwarning'},{'name':'bondRating'}]}")
                .getJSONObject("data").getJSONObject("schemePlan").getJSONArray("options");
        // As with set_scheme_plan_lists, overview is put in front of the requested plans.
        assertEquals(Arrays.asList("overview", "financialwarning", "bondRating"), names(plans));
    }
}
