/*
 * Helpers shared by the team tests. user() makes a {wfcId, token} pair, and call posts as that
 * user. team() chains create_team, invite_user and invite_accept, so a test can start from a built
 * team.
 */
package com.selmetix.team;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;

import java.util.Date;
import java.util.UUID;

/** Users of the team tests: each a fresh user logged in as a client; teams made through the API. */
public abstract class TeamTestBase extends ApplicationTestBase {

    /** A new user, logged in: {wfcId, token}. */
    protected String[] user() throws Exception {
        // Ten hex characters of a UUID keep each login name apart.
        String name = "t5" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        String wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        return new String[]{wfcId, login(name, "pw")};
    }

    /** POSTs the body (single quotes for double) as the user. */
    protected JSONObject call(String[] user, String path, String body) {
        return post(path, body.replace('\'', '"'), user[1]);
    }

    /** The id of the invitation the user sees. */
    protected String inviteId(String[] user) {
        // Takes the first key of data, so the user must hold exactly one pending invitation; with
        // none, next() throws.
        return call(user, "/api/team/get_invite", "{}").getJSONObject("data").keySet().iterator().next();
    }

    /** The creator makes a team; each member is invited and accepts. */
    protected void team(String[] creator, String[]... members) {
        call(creator, "/api/team/create_team", "{'teamName':'team'}");
        for (String[] m : members) {
            // Replies are not checked here, so a failed invite only shows up as a failure in
            // inviteId.
            call(creator, "/api/team/invite_user", "{'userId':'" + m[0] + "'}");
            call(m, "/api/team/invite_accept", "{'inviteId':'" + inviteId(m) + "'}");
        }
    }
}
