/*
 * Request body for the fuse endpoints. internalUserId stays 0 when omitted, which those endpoints
 * treat as "the caller", fuse names the counter, and windCodes is read only by take_off_test2.
 */
package com.selmetix.risk.platform.bussiness.auth.ctr;

public class GetFuseLeftCountRequest {
    private int internalUserId;
    private String fuse;
    private String[] windCodes;

    public int getInternalUserId() {
        return internalUserId;
    }

    public void setInternalUserId(int internalUserId) {
        this.internalUserId = internalUserId;
    }

    public String getFuse() {
        return fuse;
    }

    public void setFuse(String fuse) {
        this.fuse = fuse;
    }

    public String[] getWindCodes() {
        return windCodes;
    }

    public void setWindCodes(String[] windCodes) {
        this.windCodes = windCodes;
    }
}
