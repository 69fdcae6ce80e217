/*
 * Exercises /api/team_scheme end to end: default-scheme creation, adding, moving, removing and
 * looking up constituents, scheme settings, deletion, batch import into named schemes, and sharing
 * inside a team. Users come as {id, token} pairs, and every request goes through s(), which posts
 * the body to the named job as that user. Several assertions rely on the default scheme starting
 * with five constituents. A constituent moved into it therefore lands at index 5, and removing it
 * brings the count back to 5. Industry-code rows a test writes are deleted in finally blocks once
 * the add call has resolved them.
 */
package com.selmetix.team;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TeamSchemeTest extends TeamTestBase {

    /**
     * Posts to the named team_scheme job as the given user. The bodies in this class are written
     * with single-quoted JSON.
     */
    private JSONObject s(String[] user, String job, String body) {
        return call(user, "/api/team_scheme/" + job, body);
    }

    private JSONArray schemes(String[] user, String job) {
        return s(user, job, "{}").getJSONObject("data").getJSONArray("schemes");
    }

    private String newScheme(String[] user, String name) {
        // Answers the new scheme's id, which the later calls address.
        return s(user, "create_scheme", "{'schemeName':'" + name + "'}").getJSONObject("data").getString("schemeId");
    }

    private JSONArray constituents(String[] user, String schemeId) {
        return s(user, "get_scheme_constituents2", "{'schemeId':'" + schemeId + "'}").getJSONObject("data").getJSONArray("constituents");
    }

    /** Gives the user the permission profile of type 1 (one scheme) through the auth job. */
    private void freeProfile(String[] user) {
        // The account name is set to W08 followed by the user's id before the auth job runs. After
        // this, the batch-import test expects even one more named scheme to be refused, and the
        // sharing test expects a share to this user to fail.
        jdbc.update("update risk_platform_user set wftAccountName = ? where wfcId = ?", "W08" + user[0], user[0]);
        call(user, "/api/auth/set_auth?authType=1", "{}");
    }

    @Test
    public void theListsCreateTheDefaultSchemeOnFirstUse() throws Exception {
        String[] u = user();
        // The first list call creates the default scheme, so a brand-new user already has one.
        JSONObject data = s(u, "get_user_scheme_list2", "{}").getJSONObject("data");
        JSONObject scheme = data.getJSONArray("schemes").getJSONObject(0);
        assertEquals(1, scheme.getIntValue("schemeType"));
        assertEquals(5, data.getIntValue("totalCount"));
        // The main-user list and the viewable list both start with that same default scheme.
        assertEquals(scheme.getString("schemeId"), schemes(u, "get_mainuser_scheme_list").getJSONObject(0).getString("schemeId"));
        assertEquals(scheme.getString("schemeId"), schemes(u, "get_user_view_scheme_list2").getJSONObject(0).getString("schemeId"));
    }

    @Test
    public void companiesAreAddedMovedRemovedAndLookedUp() throws Exception {
        String[] u = user();
        // Index 0 of the first list is the default scheme that this call creates.
        String def = schemes(u, "get_user_scheme_list2").getJSONObject(0).getString("schemeId");
        String s = newScheme(u, "s");
        // A random code keeps the industry row from clashing with other tests or runs.
        String code = "T5" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into risk_industrycode (compCode, windCode, tradeCode, secName, compName) values (?, ?, ?, 'sec', 'comp')",
                "C" + code, code + ".SH", code);
        try {
            JSONArray added = s(u, "add_scheme_constituents", "{'schemeId':'" + s + "','constituents':[{'type':2,'windCode':'" + code
                    + ".SH'},{'type':1,'companyCode':'CX'}]}").getJSONObject("data").getJSONArray("constituents");
            // The type-2 constituent is resolved through risk_industrycode to its company code, C
            // plus the code, while the type-1 CX is kept as given.
            assertEquals("C" + code, added.getJSONObject(0).getString("companyCode"));
        } finally {
            // The row is needed only while adding, so it is removed even if the add call fails.
            jdbc.update("delete from risk_industrycode where windCode = ?", code + ".SH");
        }
        // This job takes the bare scheme id as its body and answers the company codes in the
        // scheme's order.
        assertEquals(Arrays.asList("C" + code, "CX"), s(u, "get_company_codes_by_scheme", s).getJSONArray("data"));
        // A fresh, unrelated user gets an empty list for someone else's scheme.
        assertEquals(0, s(user(), "get_company_codes_by_scheme2", s).getJSONArray("data").size());
        String sub = "t5" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        String subId = addUser(sub, "pw", 10, new Date(System.currentTimeMillis() + 86400000L));
        // propertys.mainWfcId ties the new account to u as its main user, which lets it read u's
        // scheme below.
        jdbc.update("update risk_platform_user set propertys = ? where wfcId = ?", "{\"mainWfcId\":\"" + u[0] + "\"}", subId);
        assertEquals(2, s(new String[]{subId, login(sub, "pw")}, "get_company_codes_by_scheme2", s).getJSONArray("data").size());
        // Moving CX into the default scheme answers a single entry.
        assertEquals(1, s(u, "move_scheme_constituents", "{'schemeId':'" + s + "','moveToSchemeIds':['" + def
                + "'],'constituents':[{'type':1,'companyCode':'CX'}]}").getJSONArray("data").size());
        // The default scheme's five starting constituents fill indexes 0 to 4, so the moved CX
        // sits at 5.
        assertEquals("CX", constituents(u, def).getJSONObject(5).getString("companyCode"));
        // Codes found in any of the user's schemes map to true, and unknown codes map to false.
        JSONObject found = s(u, "checkCodeInScheme", "{'windCodeList':['" + code + ".SH','none']}").getJSONObject("data");
        assertTrue(found.getBooleanValue(code + ".SH"));
        assertFalse(found.getBooleanValue("none"));
        s(u, "remove_scheme_constituents", "{'schemeId':'" + s + "','constituents':[{'type':2,'windCode':'" + code + ".SH'}]}");
        // CX was moved out and the security removed, so the scheme is now empty.
        assertEquals(0, constituents(u, s).size());
        // Removes CX from the user's schemes without naming a scheme, so the default scheme drops
        // back to its five.
        s(u, "remove_user_constituents", "{'constituents':[{'type':1,'companyCode':'CX'}]}");
        assertEquals(5, s(u, "get_company_codes_by_scheme2", def).getJSONArray("data").size());
    }

    @Test
    public void everySecurityOfACompanyIsFoundInTheSchemes() throws Exception {
        String[] u = user();
        String s = newScheme(u, "s");
        String code = "T5" + UUID.randomUUID().toString().substring(0, 8);
        // One company with two listed securities, .SH and .SZ, both under the same compCode.
        jdbc.update("insert into risk_industrycode (compCode, windCode, tradeCode, secName, compName) values (?, ?, ?, 'sec', 'comp'),"
                + " (?, ?, ?, 'sec', 'comp')", "C" + code, code + ".SH", code, "C" + code, code + ".SZ", code);
        try {
            s(u, "add_scheme_constituents", "{'schemeId':'" + s + "','constituents':[{'type':2,'windCode':'" + code + ".SH'},"
                    + "{'type':2,'windCode':'" + code + ".SZ'}]}");
        } finally {
            // Deletes both rows by compCode once the add call has resolved them.
            jdbc.update("delete from risk_industrycode where compCode = ?", "C" + code);
        }
        JSONObject found = s(u, "checkCodeInScheme", "{'windCodeList':['" + code + ".SH','" + code + ".SZ']}").getJSONObject("data");
        assertTrue(found.getBooleanValue(code + ".SH") && found.getBooleanValue(code + ".SZ"));
    }

    @Test
    public void aPositionGroupSchemeAnswersItsCompanies() throws Exception {
        String group = UUID.randomUUID().toString();
        jdbc.update("insert into risk_position (groupId, companyCodes) values (?, 'P1,P2')", group);
        try {
            // A scheme id of the form position_groupId_<groupId> is answered from risk_position,
            // with its comma-separated companyCodes split into a list. A fresh user is enough to
            // read it.
            assertEquals(Arrays.asList("P1", "P2"), s(user(), "get_company_codes_by_scheme", "position_groupId_" + group).getJSONArray("data"));
        } finally {
            jdbc.update("delete from risk_position where groupId = ?", group);
        }
    }

    @Test
    public void settingsMailPushAndTagsAreStored() throws Exception {
        String[] u = user();
        String s = newScheme(u, "s");
        // set_scheme answers the updated scheme, including its new name.
        assertEquals("renamed", s(u, "set_scheme", "{'schemeId':'" + s + "','name':'renamed'}").getJSONObject("data").getString("name"));
        s(u, "set_scheme_plush", "{'schemeId':'" + s + "','sendMails':['a@b.cn'],'sendTimes':['09:00'],'notifyTypes':[1],'isSendEmail':true}");
        s(u, "set_scheme_tags", "{'schemeId':'" + s + "','eventTags':[{'name':'e1'}]}");
        assertEquals("e1", s(u, "get_scheme_tags", "{'schemeId':'" + s + "'}").getJSONObject("data")
                .getJSONArray("eventTags").getJSONObject(0).getString("name"));
        JSONArray list = schemes(u, "get_user_scheme_list2");
        // The list holds the default scheme and the new one, and whichever index carries s is
        // read.
        JSONObject scheme = list.getJSONObject(s.equals(list.getJSONObject(0).getString("schemeId")) ? 0 : 1);
        assertEquals("renamed", scheme.getString("name"));
        // isSendEmail, sent as true, is stored and listed as 1.
        assertEquals(1, scheme.getIntValue("isSendEmail"));
        assertEquals("a@b.cn", scheme.getJSONArray("sendMails").getString(0));
    }

    @Test
    public void aSchemeIsDeletedButNotTheLastOne() throws Exception {
        String[] u = user();
        String def = schemes(u, "get_user_scheme_list2").getJSONObject(0).getString("schemeId");
        String s = newScheme(u, "s");
        // A scheme other than the user's last one can be deleted.
        assertTrue(s(u, "destory_scheme", "{'schemeId':'" + s + "'}").getBooleanValue("success"));
        // The default scheme is now the only one left, so deleting it is refused with this
        // message.
        assertEquals("最后一个方案不能被删除", s(u, "destory_scheme", "{'schemeId':'" + def + "'}").getString("errorMessage"));
        assertEquals(1, schemes(u, "get_user_scheme_list2").size());
    }

    @Test
    public void batchImportFillsNamedSchemesWithinTheLimits() throws Exception {
        String[] u = user();
        String def = schemes(u, "get_user_scheme_list2").getJSONObject(0).getString("schemeId");
        // B1 names a scheme, imp, while B2 names none, and the call answers data true.
        assertTrue(s(u, "add_scheme_constituents2", "{'schemeId':'" + def
                + "','constituents':[{'type':1,'companyCode':'B1','schemeName':'imp'},{'type':1,'companyCode':'B2'}]}").getBooleanValue("data"));
        JSONArray list = schemes(u, "get_user_scheme_list2");
        // B2 has no schemeName and so joins the given default scheme: five starting constituents
        // plus B2 make 6.
        assertEquals(6, list.getJSONObject(0).getJSONArray("constituentsList").size());
        // B1 created the new scheme imp, which is listed second.
        assertEquals("B1", list.getJSONObject(1).getJSONArray("constituentsList").getJSONObject(0).getString("companyCode"));
        // Importing again under the existing name imp appends to that scheme instead of creating
        // another.
        s(u, "add_scheme_constituents2", "{'schemeId':'" + def + "','constituents':[{'type':1,'companyCode':'B4','schemeName':'imp'}]}");
        assertEquals("[B1, B4]", schemes(u, "get_user_scheme_list2").getJSONObject(1).getJSONArray("constituentsList").stream()
                .map(c -> ((JSONObject) c).getString("companyCode")).collect(java.util.stream.Collectors.toList()).toString());
        StringBuilder many = new StringBuilder("{'schemeId':'" + def + "','constituents':[");
        // Builds twenty constituents with twenty distinct names, n0 to n19, each asking for a new
        // scheme.
        for (int i = 0; i < 20; i++) {
            many.append(i == 0 ? "" : ",").append("{'type':1,'companyCode':'M','schemeName':'n").append(i).append("'}");
        }
        // Asking for that many new schemes exceeds the user's limit, and the call answers the
        // limit message.
        assertEquals("用户方案已经达到创建上限。", s(u, "add_scheme_constituents2", many + "]}").getString("errorMessage"));
        // With the type-1 profile, even the single new scheme 'more' is refused.
        freeProfile(u);
        JSONObject over = s(u, "add_scheme_constituents2", "{'schemeId':'" + def + "','constituents':[{'type':1,'companyCode':'B3','schemeName':'more'}]}");
        // The refusal carries errorCode 100, and its message names the refused scheme before the
        // limit text.
        assertEquals(100, over.getIntValue("errorCode"));
        assertEquals("more:用户方案已经达到创建上限。", over.getString("errorMessage"));
    }

    @Test
    public void aSchemeIsSharedWithTeamMembersWithinTheirProfile() throws Exception {
        String[] a = user(), b = user(), c = user(), outsider = user();
        // a, b and c are passed to team(); outsider is left out.
        team(a, b, c);
        freeProfile(c);
        String s = newScheme(a, "shared");
        s(a, "add_scheme_constituents", "{'schemeId':'" + s + "','constituents':[{'type':1,'companyCode':'CS'}]}");
        // The answer maps each member id to whether the share took effect: true for b and false
        // for c, who has the type-1 profile.
        JSONObject shared = s(a, "set_scheme_share", "{'schemeId':'" + s + "','shareUserId':['" + b[0] + "','" + c[0] + "']}").getJSONObject("data");
        assertTrue(shared.getBooleanValue(b[0]));
        assertFalse(shared.getBooleanValue(c[0]));
        // b sees the shared scheme first in its viewable list and can read its constituents.
        assertEquals(s, schemes(b, "get_user_view_scheme_list2").getJSONObject(0).getString("schemeId"));
        assertEquals("CS", constituents(b, s).getJSONObject(0).getString("companyCode"));
        // The share to c did not take effect, so reading the scheme's constituents is refused.
        assertEquals("没有权限查阅方案的成分", s(c, "get_scheme_constituents2", "{'schemeId':'" + s + "'}").getString("errorMessage"));
        String own = newScheme(outsider, "own");
        // A user outside any team cannot share a scheme, even with an existing user.
        assertEquals("请先加入一个团队才能分享", s(outsider, "set_scheme_share", "{'schemeId':'" + own + "','shareUserId':['" + b[0] + "']}").getString("errorMessage"));
    }
}
