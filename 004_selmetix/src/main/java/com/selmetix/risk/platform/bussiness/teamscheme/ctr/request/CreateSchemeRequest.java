/*
 * Input for creating a scheme: name, notes, an optional parent scheme id, a numeric composition
 * type and a composition data string. All are plain fields read and written through accessors with
 * no checks.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

public class CreateSchemeRequest {
    /**
     * 方案名称
     */
    private String schemeName;

    /**
     * 方案备注
     */
    private String schemeNotes;

    /**
     * Defaults to an empty string rather than null, so a request that never sets a parent still
     * returns a non-null value from getParentSchemeId.
     */
    private String parentSchemeId = "";

    /**
     * 方案类型
     */
    private int compositionType;


    /**
     * Passed through as an unparsed string; this class does not read its contents.
     */
    private String compositionSchemeData;


    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeNotes() {
        return schemeNotes;
    }

    public void setSchemeNotes(String schemeNotes) {
        this.schemeNotes = schemeNotes;
    }

    public String getParentSchemeId() {
        return parentSchemeId;
    }

    public void setParentSchemeId(String parentSchemeId) {
        this.parentSchemeId = parentSchemeId;
    }

    public int getCompositionType() {
        return compositionType;
    }

    public void setCompositionType(int compositionType) {
        this.compositionType = compositionType;
    }

    public String getCompositionSchemeData() {
        return compositionSchemeData;
    }

    public void setCompositionSchemeData(String compositionSchemeData) {
        this.compositionSchemeData = compositionSchemeData;
    }


}
