/*
 * Holds one day's count of items at high, medium and low importance; the date starts as an empty
 * string and all three counts start at zero until set. A plain bean with getters and setters and
 * no logic of its own.
 */
package com.selmetix.local.risk.platform.business.risknews.entity;

public class ImportanceCount {
    /** 日期 */
    String date = "";
    /** 高 */
    private int HIGH = 0;
    /** 中 */
    private int MEDIUM = 0;
    /** 低 */
    private int LOW = 0;

    public int getHIGH() {
        return HIGH;
    }

    public void setHIGH(int HIGH) {
        this.HIGH = HIGH;
    }

    public int getMEDIUM() {
        return MEDIUM;
    }

    public void setMEDIUM(int MEDIUM) {
        this.MEDIUM = MEDIUM;
    }

    public int getLOW() {
        return LOW;
    }

    public void setLOW(int LOW) {
        this.LOW = LOW;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
