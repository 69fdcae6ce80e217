/*
 * Row model linking one user, identified by wfcId, to one scheme id, with its own primary key
 * marked by Spring Data's @Id. A user with several roles has one such row per scheme.
 */
package com.selmetix.local.risk.platform.user.model;

import org.springframework.data.annotation.Id;

public class UserScheme {
    private final String table_name = "risk_local_user_scheme";
    @Id
    private String id;
    private String wfcId;
    private String schemeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWfcId() {
        return wfcId;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }
}
