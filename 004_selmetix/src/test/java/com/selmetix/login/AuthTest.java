/*
 * Exercises the auth endpoints over HTTP with accounts from AccountTestBase. Refreshing builds a
 * profile that is stored in the risk_user_auth table and in Redis, and the view endpoints read it
 * back. Whether set_auth is accepted depends on the prefix of the account name. The quota
 * endpoints are checked against fixed answers. Because each newAccount call switches token to a
 * different user, a second call is how the tests check that one user is refused another user's
 * data.
 */
package com.selmetix.login;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.springframework.data.redis.core.RedisTemplate;

import javax.annotation.Resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AuthTest extends AccountTestBase {

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redis;

    @Test
    public void refreshBuildsTheProfileIntoTheTableAndRedisAndTheViewReadsIt() throws Exception {
        newAccount("X" + uid());
        JSONObject auth = post("/api/auth/refresh_auth", "{}", token).getJSONObject("data");
        assertEquals("3", auth.getString("authType"));
        assertEquals(internalId, auth.getIntValue("interUserId"));
        assertTrue(jdbc.queryForObject("select jsonString from risk_user_auth where wfcId=?", String.class, wfcId)
                .contains("\"authType\":\"3\""));
        // The Redis key is built from wfcId, the id answered by addUser, not from the internal id.
        assertTrue(redis.hasKey("user_auth5_" + wfcId));
        assertEquals(wfcId, post("/api/auth/refresh_auth3?wftInternalUserId=" + internalId, "{}", token).getJSONObject("data").getString("wfcId"));
        JSONObject view = post("/api/auth/get_view_auth2?wftInternalUserId=" + internalId, "{}", token).getJSONObject("data");
        assertEquals("1000", view.getString("securityNum"));
        assertEquals(2, view.getIntValue("subUserStatus"));

        // newAccount overwrites internalId and token, so the first account's internal id is saved
        // here. It is then requested with the second account's token, and both endpoints are
        // expected to answer "no right.".
        int otherUser = internalId;
        newAccount("X" + uid());
        assertEquals("no right.", post("/api/auth/get_view_auth2?wftInternalUserId=" + otherUser, "{}", token).getString("errorMessage"));
        assertEquals("no right.", post("/api/auth/refresh_auth3?wftInternalUserId=" + otherUser, "{}", token).getString("errorMessage"));
    }

    @Test
    public void setAuthIsForW08AccountsOnly() throws Exception {
        newAccount("X" + uid());
        // The X-prefixed account is refused with a message starting "no right1.", and the
        // W08-prefixed account created next is accepted for the same request.
        assertTrue(post("/api/auth/set_auth?authType=4", "{}", token).getString("errorMessage").startsWith("no right1."));
        newAccount("W08" + uid());
        assertEquals("4", post("/api/auth/set_auth?authType=4", "{}", token).getJSONObject("data").getString("authType"));
        assertEquals("9999", post("/api/auth/get_view_auth", "{}", token).getJSONObject("data").getString("securityNum"));
    }

    @Test
    public void theQuotaEndpointsAnswerTheLocalCountsAndLeaveTheRightsAnswersEmpty() throws Exception {
        // This local token shadows the inherited field, because this test needs no internal id or
        // account name.
        String token = newLoggedInUser();
        String fuse = "{\"fuse\":\"A,B\",\"windCodes\":[\"600000.SH\"]}";
        assertEquals(999, post("/api/auth/get_fuse_leftcount", fuse, token).getJSONObject("data").getIntValue("B"));
        // The numbered variant answers an empty data object for the same request, and
        // take_off_test2 below answers false where take_off_test answers true.
        assertTrue(post("/api/auth/get_fuse_leftcount2", fuse, token).getJSONObject("data").isEmpty());
        assertTrue(post("/api/auth/take_off_test", fuse, token).getJSONObject("data").getBooleanValue("takeOffData"));
        assertFalse(post("/api/auth/take_off_test2", fuse, token).getJSONObject("data").getBooleanValue("takeOffRet"));
        JSONObject expo = post("/api/auth/expo_auth", "{}", token).getJSONObject("data");
        assertTrue(expo.getBooleanValue("expo"));
        assertEquals(1000, expo.getIntValue("limit"));
    }
}
