/*
 * Tests managed main accounts under /api/user/subuser and /api/local/user. set_user_ip turns a new
 * account into a manager with a login IP and a sub-user count. The manager then creates, edits,
 * disables and re-enables sub-users, and can reset them all. manage() runs first in every test: it
 * stores the account name here and calls newAccount to set token, wfcId and internalId, which the
 * assertions and departments() read.
 */
package com.selmetix.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.login.AccountTestBase;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ManagedAccountTest extends AccountTestBase {

    /**
     * The wftAccountName of the account that manage() set up, needed by get_user_ip and
     * reset_user_all.
     */
    private String account;

    /** A new main account made a managed account (login IP, five sub-users) through set_user_ip. */
    private JSONObject manage() throws Exception {
        account = "W08" + uid();
        newAccount(account);
        return post("/api/user/subuser/set_user_ip", "{\"wftAccountName\":\"" + account
                + "\",\"ip\":\"10.0.0.9\",\"subUserCount\":5}", token).getJSONObject("data");
    }

    /**
     * Finds a user entry by loginName in a user-list answer, or returns null when none matches.
     */
    private static JSONObject byLogin(JSONArray users, String login) {
        for (int i = 0; i < users.size(); i++) {
            if (login.equals(users.getJSONObject(i).getString("loginName"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private int departments() {
        // Counts the departments created under the account's internal user id.
        return jdbc.queryForObject("select count(*) from risk_department where createUserId=?", Integer.class, internalId);
    }

    @Test
    public void setUserIpMakesAManagerWithItsSettingsLocalUserAndDepartment() throws Exception {
        JSONObject data = manage();
        // The test expects set_user_ip to answer authenticationStatus 2, the given IP as
        // propertys.login_ip, and role 1 for the local user.
        assertEquals(2, data.getJSONObject("platformUser").getIntValue("authenticationStatus"));
        assertEquals("10.0.0.9", data.getJSONObject("platformUser").getJSONObject("propertys").getString("login_ip"));
        assertEquals(1, data.getJSONObject("userInfo").getIntValue("role"));
        // Exactly one department is created for the new manager.
        assertEquals(1, departments());
        JSONObject read = post("/api/user/subuser/get_user_ip", "{\"wftAccountName\":\"" + account + "\"}", token).getJSONObject("data");
        assertEquals(1, read.getJSONObject("auth").getIntValue("subUserRole"));
        // Entry 1 of settigns carries the subUserCount of 5 that manage() sent.
        assertEquals(5, read.getJSONObject("settigns").getJSONArray("data").getJSONObject(1).getIntValue("value"));
        // Any other logged-in user is refused for this account.
        assertEquals("no right.", post("/api/user/subuser/get_user_ip", "{\"wftAccountName\":\"" + account + "\"}", newLoggedInUser())
                .getString("errorMessage"));
    }

    @Test
    public void upUserTestInfoMovesTheLocalUserAndResetUserAllDropsTheDepartments() throws Exception {
        manage();
        // Moves the account to the internal user id one below its own.
        JSONObject up = post("/api/user/subuser/up_user_test_info", "{\"createUserId\":" + (internalId - 1) + "}", token).getJSONObject("data");
        assertEquals(internalId - 1, up.getIntValue("wftInternalUserId"));
        // Both the platform user and its local user record take the new id.
        assertEquals(internalId - 1, (int) jdbc.queryForObject("select wftInternalUserId from risk_platform_user where wfcId=?", Integer.class, wfcId));
        assertEquals(internalId - 1, (int) jdbc.queryForObject("select createUserId from risk_local_user where userId=?", Integer.class, wfcId));
        // Restores the original id, so departments(), which counts by internalId, matches the
        // account again.
        post("/api/user/subuser/up_user_test_info", "{\"createUserId\":" + internalId + "}", token);
        String login = "r" + uid();
        // Adds a sub-user so the reset below has one to remove.
        post("/api/local/user/addUser", "{\"userName\":\"Sub\",\"loginName\":\"" + login
                + "\",\"pwd\":\"spw\",\"departId\":\"root\"}", token);
        assertEquals("no right.", post("/api/user/subuser/reset_user_all?accountName=" + account, "{}", newLoggedInUser()).getString("errorMessage"));
        assertTrue(post("/api/user/subuser/reset_user_all?accountName=" + account, "{}", token).getBooleanValue("success"));
        // The reset drops the manager's departments and removes the sub-user from both user
        // tables.
        assertEquals(0, departments());
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from risk_platform_user where loginName=?", Integer.class, login));
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from risk_local_user where loginName=?", Integer.class, login));
    }

    @Test
    public void aManagerCreatesListsEditsAndDisablesASubUser() throws Exception {
        manage();
        String login = "s" + uid();
        String check = "{\"loginName\":\"" + login + "\"}";
        // checkLoginName answers true while the name is free and false once it is taken.
        assertTrue(post("/api/local/user/checkLoginName", check, token).getBooleanValue("data"));
        JSONArray list = post("/api/local/user/addUser", "{\"userName\":\"Sub\",\"loginName\":\"" + login
                + "\",\"pwd\":\"spw\",\"departId\":\"root\"}", token).getJSONArray("data");
        assertFalse(post("/api/local/user/checkLoginName", check, token).getBooleanValue("data"));
        String subId = byLogin(list, login).getString("userId");
        // Sub-users are stored with authenticationStatus 10, and get_view_auth reports that same
        // value as subUserStatus.
        assertEquals(Integer.valueOf(10), jdbc.queryForObject("select authenticationStatus from risk_platform_user where wfcId=?", Integer.class, subId));
        String subToken = login(login, "spw");
        assertEquals(10, post("/api/auth/get_view_auth", "{}", subToken).getJSONObject("data").getIntValue("subUserStatus"));
        JSONObject edit = post("/api/local/user/getUserInfo?userId=" + subId, "{}", token).getJSONObject("data");
        edit.put("userName", "Sub2");
        edit.put("type", 1);
        edit.put("schemes", new String[]{"k1"});
        // The sub-user cannot edit users, not even its own record.
        assertEquals("操作者没有权限", post("/api/local/user/updateUserInfo", edit.toJSONString(), subToken).getString("errorMessage"));
        post("/api/local/user/updateUserInfo", edit.toJSONString(), token);
        JSONObject edited = byLogin(post("/api/local/user/getUserInfoList", "{}", token).getJSONArray("data"), login);
        assertEquals("Sub2", edited.getString("userName"));
        // The manager's edit stored both the new name and the scheme list.
        assertEquals("k1", edited.getJSONArray("schemes").get(0));
        post("/api/local/user/setUserStatus", "{\"userId\":\"" + subId + "\",\"status\":1}", token);
        // Status 1 disables the sub-user, so its login is refused.
        assertEquals("账号到期或者被禁用", checkLogin(login, "spw").getString("errorMessage"));
        // enabled again for the main account's remaining days
        jdbc.update("update risk_platform_user set endDate=date_add(now(), interval 10 day) where wfcId=?", wfcId);
        post("/api/local/user/setUserStatus", "{\"userId\":\"" + subId + "\",\"status\":0}", token);
        // Status 0, with time left on the main account, lets the sub-user log in again.
        assertEquals(0, checkLogin(login, "spw").getIntValue("errorCode"));
    }

    @Test
    public void addUser2KeepsTheSchemesAndChecksTheLoginName() throws Exception {
        manage();
        String body = "{\"info\":{\"userName\":\"Sub\",\"loginName\":\"%s\",\"pwd\":\"p\",\"departId\":\"root\",\"type\":1},\"schemes\":[\"a\",\"b\"]}";
        // A login name that starts with a digit is refused.
        assertTrue(post("/api/local/user/addUser2", String.format(body, "1bad"), token).getString("errorMessage").startsWith("账户名需要首位是字母"));
        String login = "t" + uid();
        post("/api/local/user/addUser2", String.format(body, login), token);
        // The schemes list is stored on the local user as positionGroupId, joined with commas.
        assertEquals("a,b", jdbc.queryForObject("select positionGroupId from risk_local_user where loginName=?", String.class, login));
    }
}
