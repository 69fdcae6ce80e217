/*
 * Request body for pointing an account, found by its account name, at a login IP. It also carries
 * the sub-user count that is stored with it.
 */
package com.selmetix.risk.platform.bussiness.user.ctr.model.subUser;

public class SetUserIpRequest {
    private String wftAccountName;
    private String IP;
    /**
     * A primitive int, so it reads as 0 when the request leaves it out.
     */
    private int subUserCount;

    public int getSubUserCount() {
        return subUserCount;
    }

    public void setSubUserCount(int subUserCount) {
        this.subUserCount = subUserCount;
    }

    public String getWftAccountName() {
        return wftAccountName;
    }

    public void setWftAccountName(String wftAccountName) {
        this.wftAccountName = wftAccountName;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }
}
