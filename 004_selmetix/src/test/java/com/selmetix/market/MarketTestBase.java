/*
 * Supplies the market tests with users, schemes and a lookup of the recorded remote requests. user
 * adds and logs in a new user, and scheme inserts a risk_team_scheme row owned by the given wfcId.
 * userWithScheme chains the two and stores the result in the fields u and code, so a test must
 * call it before reading those fields, and every call replaces them. received scans remoteRequests
 * from the newest request back.
 */
package com.selmetix.market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;

import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.fail;

/** Helpers for the market, home page, calculator and search tests: a user with a scheme, the stand-in's requests. */
public abstract class MarketTestBase extends ApplicationTestBase {

    protected static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** As the base's post; single quotes in the body stand for double quotes. */
    @Override
    protected JSONObject post(String path, String body, String token) {
        // Every single quote is swapped for a double quote, so a body that needs a literal single
        // quote can't be sent through this method.
        return super.post(path, body.replace('\'', '"'), token);
    }

    /** A new logged-in user: {wfcId, JWT}. */
    protected String[] user() throws Exception {
        String name = "m" + uid();
        String wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        return new String[]{wfcId, login(name, "pw")};
    }

    /** A scheme of the user holding the given constituents (a JSON array); answers its id. */
    protected String scheme(String wfcId, String name, String constituents) {
        String id = "S" + uid();
        // The update column is written in backquotes because UPDATE is an SQL keyword. Every
        // scheme gets userLimit 20, constituentsLimit 100 and status 0.
        jdbc.update("insert into risk_team_scheme (schemeId, adminWfcId, name, schemeType, compositionType, createDate, `update`,"
                + " userLimit, constituentsLimit, status, constituentsList) values (?, ?, ?, 0, 0, now(), now(), 20, 100, 0, ?)",
                id, wfcId, name, constituents);
        return id;
    }

    /** Set by userWithScheme: the user {wfcId, JWT} and the one company of its scheme. */
    protected String[] u;
    protected String code;

    /** A new user with a scheme "p" holding one new company; answers the scheme's id. */
    protected String userWithScheme() throws Exception {
        u = user();
        code = "C" + uid();
        return scheme(u[0], "p", "[{\"companyCode\":\"" + code + "\",\"companyName\":\"c\",\"type\":1}]");
    }

    /** The last request the remote-platform stand-in received on a path ending so, whose text holds the marker. */
    protected static JSONObject received(String path, String marker) {
        JSONArray requests = remoteRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JSONObject r = requests.getJSONObject(i);
            // The path is matched by its ending, and the marker against the whole serialised
            // request, so a fresh uid as the marker picks out this test's request.
            if (r.getString("path").endsWith(path) && r.toJSONString().contains(marker)) {
                return r;
            }
        }
        // fail always throws AssertionError, so the return below is never reached and exists only
        // because the method must return a value.
        fail("the stand-in received no " + path + " with " + marker);
        return null;
    }
}
