/*
 * Enumerates company ownership categories. Each constant carries a type id, a Chinese display name
 * and the id of its parent category, which makes a two-level tree: the central and local
 * state-owned types point to STATE_OWNED_CORP's id, and the state-owned, private and foreign types
 * share parent 2010100209, which no constant here defines. The setters change the single shared
 * instance of a constant, so a change is seen by every caller in the JVM.
 */
package com.selmetix.risk.platform.base.varenum;

public enum  CorpTypeEnum {
    //国有企业
    STATE_OWNED_CORP("2010100210", "国有企业", "2010100209"),
    //中央国有企业
    CENTER_STATE_OWNED_CORP("2010100301", "中央国有企业", "2010100210"),
    //地方国有企业
    LOCAL_STATE_OWNED_CORP("2010100302", "地方国有企业", "2010100210"),
    //民营企业
    PRIVATE_CORP("2010100300", "民营企业", "2010100209"),
    //外资企业
    FOREIGN_CORP("2010100299", "外资企业", "2010100209");

    private String typeId;
    private String typeName;
    private String parentTypeId;

    CorpTypeEnum(String typeId, String typeName, String parentTypeId) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.parentTypeId = parentTypeId;
    }

    CorpTypeEnum() {
    };

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getParentTypeId() {
        return parentTypeId;
    }

    public void setParentTypeId(String parentTypeId) {
        this.parentTypeId = parentTypeId;
    }
}
