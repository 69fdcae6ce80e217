/*
 * Pairs four event tag names in Chinese with their tag codes, the same codes that TagCodeConfig
 * scores at 100.
 */
package com.selmetix.risk.platform.config.riskevent.enums;

public enum EventTypes {


    SHAREHOLDER("股东股权变动", "10100001002"),
    INVESTMENT("对外投资变动", "10100001003"),
    COMPANYBRANCH("企业分支机构变更", "10100001004"),
    ACTUALCONTROLLER("企业实际控制人变更", "10100001005"),
    ;

    private String tagName;

    private String tagCode;

    EventTypes(String tagName, String tagCode) {
        this.tagName = tagName;
        this.tagCode = tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    /**
     * Despite its name, returns the tag code for an exact tag-name match, scanning the constants
     * in declaration order; an unknown or null name gives null.
     */
    public static String getName(String tagName) {
        for (EventTypes eventTypes : EventTypes.values()) {
            if (eventTypes.getTagName().equals(tagName)) {
                return eventTypes.getTagCode();
            }
        }
        return null;
    }

}
