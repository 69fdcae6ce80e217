/*
 * Exercises two user endpoints over HTTP. Vvip property changes are refused with an error message
 * for an ordinary fresh account and accepted for the account made as W0000001. A user's own
 * settings are written, then read back singly and as a list.
 */
package com.selmetix.user;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.login.AccountTestBase;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class UserPropertyTest extends AccountTestBase {

    @Test
    public void anAdminSetsAndRemovesAUserPropertyAndOthersMayNot() throws Exception {
        newAccount("X" + uid());
        // newAccount overwrites the inherited wfcId and token, so the first account's id and token
        // are kept before the second account is made.
        String user = wfcId;
        String userToken = token;
        String body = "{\"userId\":\"" + user + "\",\"key\":\"color\",\"value\":\"red\"}";
        assertEquals("没有权限", post("/api/user/vvip/set_property", body, userToken).getString("errorMessage"));
        newAccount("W0000001");
        assertEquals("red", post("/api/user/vvip/set_property", body, token).getJSONObject("data").getJSONObject("propertys").getString("color"));
        // The remove call reuses the whole set body, value included, and the returned propertys
        // map must no longer hold the key.
        assertFalse(post("/api/user/vvip/remove_property", body, token).getJSONObject("data").getJSONObject("propertys").containsKey("color"));
    }

    @Test
    public void aUserSetsAndReadsItsSettings() throws Exception {
        String token = newLoggedInUser();
        post("/api/user/setting/set_setting", "{\"name\":\"theme\",\"value\":\"dark\",\"type\":1}", token);
        assertEquals("dark", post("/api/user/setting/get_setting", "{\"name\":\"theme\"}", token).getJSONObject("data").getString("value"));
        JSONObject all = post("/api/user/setting/get_setting_all", "{}", token).getJSONArray("data").getJSONObject(0);
        assertEquals("theme", all.getString("name"));
    }
}
