/*
 * Request body for adding users to a scheme team, holding the scheme id from BaseSchemeRequest
 * plus two user id lists.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import java.util.List;

/**
 * 添加方案团队成员请求
 */
public class AddTeamMemberRequest extends BaseSchemeRequest {


    List<String> teamUserId;//(已存在的方案团队成员)

    //关联的用户
    List<String> userIds;//(待添加的方案团队成员)

    public AddTeamMemberRequest() {
    }

    public AddTeamMemberRequest(String schemeId, List<String> teamUserId, List<String> userIds) {
        // No setter call is needed here because schemeId is package-private in the parent and this
        // class shares its package.
        this.schemeId = schemeId;
        this.teamUserId = teamUserId;
        this.userIds = userIds;
    }

    public List<String> getTeamUserId() {
        return teamUserId;
    }

    public void setTeamUserId(List<String> teamUserId) {
        this.teamUserId = teamUserId;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
