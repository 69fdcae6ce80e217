/*
 * Drives the login endpoints over HTTP with users added through addUser. checkLogin answers a JWT
 * together with the session id kept in Redis, and the JWT also works when sent as an Authorization
 * cookie. Each logout path makes its token stale, and wrong passwords, expired accounts and badly
 * signed requests are refused. Every test uses a random user name so that runs don't share rows or
 * Redis keys.
 */
package com.selmetix.login;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import org.junit.Test;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import javax.annotation.Resource;
import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ApplicationTestBase {

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redis;

    /**
     * Computed once when the class loads, so every test gets an expiry one day after that moment,
     * not one day after the test starts.
     */
    private static final Date TOMORROW = new Date(System.currentTimeMillis() + 86400000L);

    private static String name() {
        return "lg" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    @Test
    public void checkLoginAnswersTheJwtAndTheStoredSessionIdAndTheJwtWorksAsACookie() throws Exception {
        String name = name();
        String wfcId = addUser(name, "pw", 0, TOMORROW);
        // The session id is put into Redis before checkLogin and deleted right after it, so the
        // login call must read it while it exists. The reply is expected to echo it in data2.
        redis.opsForValue().set("wsid_" + wfcId, "sid-" + name);
        JSONObject reply = checkLogin(name, "pw");
        redis.delete("wsid_" + wfcId);
        assertEquals("sid-" + name, reply.getString("data2"));
        HttpHeaders headers = new HttpHeaders();
        // The JWT from data is sent inside a Cookie header named Authorization, and
        // get_user_status is expected to accept it and report the user as logged in.
        headers.set("Cookie", "Authorization=" + reply.getString("data"));
        JSONObject status = JSONObject.parseObject(rest.exchange("/api/auth/get_user_status", HttpMethod.GET,
                new HttpEntity<String>(headers), String.class).getBody()).getJSONObject("data");
        assertTrue(status.getBooleanValue("login"));
        assertEquals(name, status.getString("userName"));
    }

    @Test
    public void theRemoteSessionIdIsSetAndRead() throws Exception {
        String wsid = "ws-" + UUID.randomUUID();
        assertEquals(wsid, JSONObject.parseObject(rest.getForObject("/login/set_wsid?wsid=" + wsid, String.class)).getString("data"));
        assertEquals(wsid, post("/api/auth/get_wsid", "{}", newLoggedInUser()).getString("data"));
        // The unauthenticated /login/get_wsid is compared with the static
        // GlobalSessionIdUtil.sessionId, not with the wsid value set just above.
        assertEquals(GlobalSessionIdUtil.sessionId,
                JSONObject.parseObject(rest.getForObject("/login/get_wsid", String.class)).getString("data"));
    }

    @Test
    public void eachLogoutPathMakesTheTokenStaleAndStaleOrForgedTokensAreRefused() throws Exception {
        for (String path : new String[]{"/login/logout", "/login/logout2?action=out", "/api/login/logout", "/api/login/logout2?action=out"}) {
            // Each path gets its own new user, because after a logout the token is expected to be
            // refused with errorCode 401.
            String token = newLoggedInUser();
            assertEquals(path, true, post(path, "{}", token).get("data"));
            assertEquals(path, 401, post("/api/auth/get_user_status", "{}", token).getIntValue("errorCode"));
        }
        // A token of three dot-separated parts that was never issued is refused with the same 401.
        assertEquals(401, post("/api/auth/get_user_status", "{}", "a.b.c").getIntValue("errorCode"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndThreeLockTheUserOut() throws Exception {
        String name = name();
        addUser(name, "pw", 0, TOMORROW);
        // Each of the three wrong passwords gets the same fixed message. The fourth attempt uses
        // the right password and is still expected to fail, with errorCode 411.
        for (int i = 0; i < 3; i++) {
            assertEquals("用户不存在或者密码错误.", checkLogin(name, "bad").getString("errorMessage"));
        }
        assertEquals(411, checkLogin(name, "pw").getIntValue("errorCode"));
    }

    @Test
    public void anExpiredSubUserAndAWronglySignedRequestAreRefused() throws Exception {
        String name = name();
        // The expiry date is one minute in the past, so the right password is still refused with
        // the fixed message.
        addUser(name, "pw", 10, new Date(System.currentTimeMillis() - 60000L));
        assertEquals("账号到期或者被禁用", checkLogin(name, "pw").getString("errorMessage"));
        String publicKey = JSONObject.parseObject(rest.getForObject("/login/public-key", String.class)).getString("data");
        // The body carries the server's own public key and a current timestamp, so the refusal is
        // expected to come from the sign value "0". The request is posted without a token and must
        // answer errorCode 400001.
        String body = "{\"data\":\"x\",\"publicKey\":\"" + publicKey + "\",\"timestamp\":" + System.currentTimeMillis() + ",\"sign\":\"0\"}";
        assertEquals(400001, post("/login/checkLogin", body, null).getIntValue("errorCode"));
    }
}
