/*
 * Checks that the operation-log queries are forwarded to the remote platform unchanged, and that a
 * login and a server operation each write a row to their local log tables.
 */
package com.selmetix.oplog;

import com.selmetix.ApplicationTestBase;
import com.selmetix.risk.platform.base.oplog.service.ServerOpLogService;
import com.selmetix.risk.platform.common.utils.HttpUtil;
import org.junit.Test;

import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpLogTest extends ApplicationTestBase {

    @Test
    public void queriesAreForwardedToTheRemotePlatformAsSent() throws Exception {
        String token = newLoggedInUser();
        String id = UUID.randomUUID().toString();
        for (String kind : new String[]{"server", "user"}) {
            assertEquals(0, post("/api/oplog/query_" + kind, "{\"id\":\"" + id + "\",\"limit\":5}", token).getIntValue("errorCode"));
            // The forwarded body is matched as an exact string with limit before id, so any change
            // to key order in the serialised JSON would fail this check.
            assertTrue(remoteRequests().stream().anyMatch(r -> r.toString().contains("/wind.risk.platform/api/oplog/query_" + kind)
                    && r.toString().contains("{\"limit\":5,\"id\":\"" + id + "\"}")));
        }
    }

    @Test
    public void loginsAndServerOperationsAreWrittenToTheirLogs() throws Exception {
        String name = "op" + UUID.randomUUID().toString().substring(0, 8);
        String wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        login(name, "pw");
        // A fresh user logged in once must have exactly one login row.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from risk_useroplog where wfcId=? and opType='login'",
                Integer.class, wfcId));
        String op = "server.test." + UUID.randomUUID();
        // The static call is expected to write a row with the local host IP as serverId and the
        // third argument, quoted, as data, which is what the concatenation below compares.
        ServerOpLogService.s_addServerOpLog("", op, "wind.risk.platform");
        assertEquals(HttpUtil.getLocalHostIP() + " \"wind.risk.platform\"", jdbc.queryForObject(
                "select concat(serverId, ' ', data) from risk_serveroplog where opType=?", String.class, op));
    }
}
