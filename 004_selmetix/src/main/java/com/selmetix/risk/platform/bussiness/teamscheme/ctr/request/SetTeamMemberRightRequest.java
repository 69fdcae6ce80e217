/*
 * Request naming a scheme through the inherited id, and the list of user ids to be given rights on
 * it.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import java.util.List;

public class SetTeamMemberRightRequest extends BaseSchemeRequest {
    //有权限用户列表
    List<String> hasRightUserIds;

    public List<String> getHasRightUserIds() {
        return hasRightUserIds;
    }

    public void setHasRightUserIds(List<String> hasRightUserIds) {
        this.hasRightUserIds = hasRightUserIds;
    }
}
