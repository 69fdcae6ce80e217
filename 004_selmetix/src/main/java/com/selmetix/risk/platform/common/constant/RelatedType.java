/*
 * Lists six company relation kinds, each with an integer code and a description, and looks up a
 * constant or its description by code.
 */
package com.selmetix.risk.platform.common.constant;

/**
 * 公司关联类型，type 为类型编码，evtNoticeDesc 为类型描述
 */
public enum RelatedType {
    Self(0,"自身"),
    ExternalHolding(1,"对外控股企业"),
    Shareholder(2,"对外投资"),
    ActualController(3,"疑似实际控制人同一控股企业"),
    Beneficiary(4,"获益企业"),
    SameGroup(5,"同一集团下企业");

    private int type;

    private String evtNoticeDesc;

    RelatedType(int type,String evtNoticeDesc) {
        setType(type);
        this.evtNoticeDesc = evtNoticeDesc;
    }

    public int getType() {
        return type;
    }

    /**
     * Constants are shared singletons, so calling this changes the code for every user and changes
     * what the lookups below match.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Scans values() in declaration order and returns the first match; with the declared codes, 0
     * to 5 each map to one constant and any other code gives null.
     */
    public static RelatedType getRelatedTypeByCode(int code) {
        for (RelatedType value : RelatedType.values()) {
            if (value.getType()==code) {
                return value;
            }
        }
        return null;
    }

    /**
     * Uses the same scan but returns the description; an unknown code gives null, not an empty
     * string.
     */
    public static String getRelatedTypeNameByCode(int code) {
        for (RelatedType value : RelatedType.values()) {
            if (value.getType()==code) {
                return value.getEvtNoticeDesc();
            }
        }
        return null;
    }

    public String getEvtNoticeDesc() {
        return evtNoticeDesc;
    }

    public void setEvtNoticeDesc(String evtNoticeDesc) {
        this.evtNoticeDesc = evtNoticeDesc;
    }
}
