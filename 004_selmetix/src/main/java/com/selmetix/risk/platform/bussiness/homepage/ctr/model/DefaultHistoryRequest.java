/*
 * Request body for the default-history endpoint, carrying only a windCode that the home-page
 * controller serializes to JSON and forwards.
 */
package com.selmetix.risk.platform.bussiness.homepage.ctr.model;

public class DefaultHistoryRequest {

    private String windCode;

    public DefaultHistoryRequest() {

    }

    public DefaultHistoryRequest(String windCode) {
        this.windCode = windCode;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }
}
