/*
 * Adds a requestFrom string to NewsQueryRequest's fields; it has no other behavior of its own.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

public class NewsQueryInternalRequest extends NewsQueryRequest{
    private String requestFrom;

    public String getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }
}
