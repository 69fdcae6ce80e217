/*
 * Carries the list of composition scheme strings for a request, holding whatever list reference
 * the caller sets, including null.
 */
package com.selmetix.local.risk.platform.department.ctr.model;

import java.util.List;

public class CompositionRequest {
    private List<String> compositionSchemeData;

    public List<String> getCompositionSchemeData() {
        return compositionSchemeData;
    }

    public void setCompositionSchemeData(List<String> compositionSchemeData) {
        this.compositionSchemeData = compositionSchemeData;
    }
}
