/*
 * Inherits the source scheme and the constituents from AddSchemeConstituentsRequest and adds the
 * target scheme ids; the target list starts empty, not null.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves constituents out of schemeId into the schemes of moveToSchemeIds.
 */
public class MoveSchemeConstituentsRequest extends AddSchemeConstituentsRequest {
    private List<String> moveToSchemeIds = new ArrayList<>();

    public List<String> getMoveToSchemeIds() {
        return moveToSchemeIds;
    }

    public void setMoveToSchemeIds(List<String> moveToSchemeIds) {
        this.moveToSchemeIds = moveToSchemeIds;
    }
}
