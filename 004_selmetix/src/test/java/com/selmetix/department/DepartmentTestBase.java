/*
 * Gives every department test a fresh manager. Before each test it writes a random internal user
 * id and a new top department with a random id, then logs in a role-1 member of that department as
 * adminToken. member ties each new platform user to the same internal id and adds its local user
 * row, so every user made here belongs to this manager. call lets tests write JSON bodies with
 * single quotes.
 */
package com.selmetix.department;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;
import org.junit.Before;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/** A logged-in manager (role 1) with its own internal user id and top department; members of its departments. */
public abstract class DepartmentTestBase extends ApplicationTestBase {

    protected int internalId;
    protected String rootId;
    protected String adminToken;

    /**
     * Ten hex characters of a random UUID, used as a suffix for ids and login names.
     */
    protected static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    @Before
    public void newManager() throws Exception {
        internalId = ThreadLocalRandom.current().nextInt(100000000, Integer.MAX_VALUE);
        rootId = "D" + uid();
        jdbc.update("insert into risk_department (departId, departName, parentId, groupLevel, createUserId, updateTime)"
                + " values (?, '公司', 'root', 1, ?, now())", rootId, internalId);
        adminToken = member(rootId, 1, null);
    }

    /** A logged-in local user of the manager's company in a department, with a role and position rights: its JWT. */
    protected String member(String departId, int role, String positionAuth) throws Exception {
        String name = "dp" + uid();
        String wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        // Writing the manager's internalId into wftInternalUserId ties this platform user to the
        // manager; the local user row follows with status 0 and the same createUserId.
        jdbc.update("update risk_platform_user set wftInternalUserId=? where wfcId=?", internalId, wfcId);
        jdbc.update("insert into risk_local_user (userId, userName, loginName, departId, role, status, positionAuth,"
                + " createUserId) values (?, ?, ?, ?, ?, 0, ?, ?)", wfcId, name, name, departId, role, positionAuth, internalId);
        return login(name, "pw");
    }

    /** POSTs a JSON body written with single quotes. */
    protected JSONObject call(String path, String body, String token) {
        // Every single quote becomes a double quote, so no value in the body can contain a single
        // quote.
        return post(path, body.replace('\'', '"'), token);
    }
}
