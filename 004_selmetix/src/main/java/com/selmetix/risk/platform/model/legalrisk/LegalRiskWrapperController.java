/*
 * Extends LegalRiskWrapper with one settable map of String keys to String values, mediaIdsStaus,
 * and adds no other behavior.
 */
package com.selmetix.risk.platform.model.legalrisk;

import java.util.Map;

public class LegalRiskWrapperController extends LegalRiskWrapper {
    private Map<String, String> mediaIdsStaus;

    public Map<String, String> getMediaIdsStaus() {
        return mediaIdsStaus;
    }

    public void setMediaIdsStaus(Map<String, String> mediaIdsStaus) {
        this.mediaIdsStaus = mediaIdsStaus;
    }
}
