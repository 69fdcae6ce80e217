/*
 * Base for requests aimed at one scheme; its package-private id is read directly by same-package
 * subclasses.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

public class BaseSchemeRequest {
    String schemeId;

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }
}
