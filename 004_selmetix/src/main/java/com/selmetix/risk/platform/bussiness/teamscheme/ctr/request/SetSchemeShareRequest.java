/*
 * Extends BaseSchemeRequest, which supplies the scheme, with the users to share it with; the list
 * starts empty, so a body without it names nobody.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares schemeId with the team members named in shareUserId (wfcIds).
 */
public class SetSchemeShareRequest extends BaseSchemeRequest {
    private List<String> shareUserId = new ArrayList<>();

    public List<String> getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(List<String> shareUserId) {
        this.shareUserId = shareUserId;
    }
}
