/*
 * Checks the running application from outside. At startup a session id with the remote platform is
 * already held. A protected path asked without a token answers status 403 with a fixed error code.
 * A token from a newly logged-in user lets a protected POST answer errorCode 0.
 */
package com.selmetix;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RiskApplicationTest extends ApplicationTestBase {

    @Test
    public void startsLoggedInAtTheRemotePlatformAndRefusesAProtectedPathWithoutToken() {
        assertFalse(GlobalSessionIdUtil.sessionId.isEmpty());
        JSONObject body = JSONObject.parseObject(rest.getForObject("/api/team/get_current_team", String.class));
        assertEquals(403, body.getIntValue("status"));
        assertEquals("26485", body.getString("errorMessage"));
    }

    @Test
    public void aLoggedInUserReachesAProtectedPath() throws Exception {
        String token = newLoggedInUser();
        JSONObject body = post("/api/user/setting/get_setting_all", "{}", token);
        // The reply's whole JSON is the assertion message, so a failing errorCode shows exactly
        // what the server answered.
        assertEquals(body.toJSONString(), 0, body.getIntValue("errorCode"));
    }
}
