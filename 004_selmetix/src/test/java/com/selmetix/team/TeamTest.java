/*
 * Walks the /api/team lifecycle with fresh users: creating and renaming a team, inviting,
 * accepting and refusing, handing over the creator role, removing a member and leaving. Replies
 * are read for data, success or errorMessage, and a user with no team gets null data. team() from
 * the base class builds the three-member team for the last test.
 */
package com.selmetix.team;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TeamTest extends TeamTestBase {

    private String error(JSONObject reply) {
        // Returns only the message, which callers compare with the text the server sends.
        return reply.getString("errorMessage");
    }

    @Test
    public void aUserCreatesOneTeamAndRenamesIt() throws Exception {
        String[] a = user();
        // Null data: a new user has no team.
        assertNull(call(a, "/api/team/get_current_team", "{}").get("data"));
        assertEquals("团队名称不能为空", error(call(a, "/api/team/create_team", "{'teamName':''}")));
        // The blank name was refused; now the first team is made with a as its creator.
        assertEquals(a[0], call(a, "/api/team/create_team", "{'teamName':'one'}").getJSONObject("data").getString("creatorWfcId"));
        assertEquals("用户已经创建过团队", error(call(a, "/api/team/create_team", "{'teamName':'two'}")));
        call(a, "/api/team/change_team_name", "{'teamName':'renamed'}");
        JSONObject team = call(a, "/api/team/get_current_team", "{}").getJSONObject("data");
        assertEquals("renamed", team.getString("teamName"));
        // The creator has role 1, and members holds only a.
        assertEquals(1, team.getIntValue("role"));
        assertEquals(1, team.getJSONArray("members").size());
    }

    @Test
    public void anInvitedUserIsFoundInvitedAndJoinsOnAccept() throws Exception {
        String[] a = user(), b = user();
        call(a, "/api/team/create_team", "{'teamName':'inv'}");
        // userName carries the wfcId here, and the found user's wfcId comes back.
        assertEquals(b[0], call(a, "/api/team/find_user", "{'userName':'" + b[0] + "'}").getJSONObject("data").getString("wfcId"));
        assertTrue(call(a, "/api/team/invite_user", "{'userId':'" + b[0] + "'}").getBooleanValue("success"));
        // Inviting the same user again while the first invitation is pending is refused.
        assertEquals("被邀请的用户正在被别人邀请中", error(call(a, "/api/team/invite_user", "{'userId':'" + b[0] + "'}")));
        String id = inviteId(b);
        // The data of get_invite is keyed by invitation id.
        assertEquals("inv", call(b, "/api/team/get_invite", "{}").getJSONObject("data").getJSONObject(id).getString("teamName"));
        assertTrue(call(b, "/api/team/invite_accept", "{'inviteId':'" + id + "'}").getBooleanValue("success"));
        assertEquals(2, call(b, "/api/team/get_current_team", "{}").getJSONObject("data").getJSONArray("members").size());
        // After b joins, a's share list has b as its first member.
        assertEquals(b[0], call(a, "/api/team/get_share_scheme", "{}").getJSONObject("data")
                .getJSONArray("members").getJSONObject(0).getString("wfcId"));
        // A member of a team cannot create another one.
        assertEquals("用户已经在团队里", error(call(b, "/api/team/create_team", "{'teamName':'own'}")));
    }

    @Test
    public void onlyTheInviteeRefusesAndARefusedInvitationCannotBeAccepted() throws Exception {
        String[] a = user(), b = user();
        call(a, "/api/team/create_team", "{'teamName':'ref'}");
        call(a, "/api/team/invite_user", "{'userId':'" + b[0] + "'}");
        String id = inviteId(b);
        // The creator cannot refuse on the invitee's behalf; the attempt is answered as a
        // parameter error.
        assertEquals("请求参数错误", error(call(a, "/api/team/invite_refuse", "{'inviteId':'" + id + "'}")));
        assertTrue(call(b, "/api/team/invite_refuse", "{'inviteId':'" + id + "'}").getBooleanValue("success"));
        // A refused invitation is gone, so accepting it is reported as not found.
        assertEquals("没找到邀请", error(call(b, "/api/team/invite_accept", "{'inviteId':'" + id + "'}")));
        assertNull(call(b, "/api/team/get_current_team", "{}").get("data"));
    }

    @Test
    public void theCreatorHandsOverBeforeLeavingAndTheNewCreatorRemovesAMember() throws Exception {
        String[] a = user(), b = user(), c = user();
        team(a, b, c);
        // The creator cannot leave while still holding the role.
        assertEquals("管理员需要先交接才能离开团队", error(call(a, "/api/team/leave_team", "{}")));
        assertEquals(b[0], call(a, "/api/team/change_creator", "{'newCreatorUserId':'" + b[0] + "'}")
                .getJSONObject("data").getString("creatorWfcId"));
        // After the handover a is no longer admin, so removing c fails.
        assertEquals("没找到管理员对应的团队", error(call(a, "/api/team/remove_member", "{'userId':'" + c[0] + "'}")));
        assertTrue(call(b, "/api/team/remove_member", "{'userId':'" + c[0] + "'}").getBooleanValue("success"));
        // a is now a plain member and leaves without any handover.
        assertTrue(call(a, "/api/team/leave_team", "{}").getBooleanValue("success"));
        assertNull(call(c, "/api/team/get_current_team", "{}").get("data"));
        // Only b is left after c's removal and a's leaving.
        assertEquals(1, call(b, "/api/team/get_current_team", "{}").getJSONObject("data").getJSONArray("members").size());
        // As the only member, the creator b may leave, after which b has no team.
        assertTrue(call(b, "/api/team/leave_team", "{}").getBooleanValue("success"));
        assertNull(call(b, "/api/team/get_current_team", "{}").get("data"));
    }
}
