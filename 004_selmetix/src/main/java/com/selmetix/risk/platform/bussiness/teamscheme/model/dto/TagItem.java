/*
 * A serializable tag value with a code, name, level and a reg name/value pair. It makes up a
 * scheme's news, event and self tag lists, and the DAO round-trips it through JSON.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.model.dto;

import java.io.Serializable;

public class TagItem implements Serializable {


    /**
     * A fixed serial version keeps serialized instances compatible as long as the field set stays
     * the same.
     */
    private static final long serialVersionUID = 10088L;

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    /**
     * TagCode
     */
    private String tagCode;

    public TagItem() {
        super();
    }

    /**
     * Sets only code, name and level; regValue and regName stay null.
     */
    public TagItem(String code, String name, int level) {
        super();
        this.tagCode = code;
        this.name = name;
        this.level = level;
    }


    /**
     * 名称
     */
    private String name;

    /**
     * 级别
     */
    private int level;

    private String regValue;

    private String regName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRegValue() {
        return regValue;
    }

    public void setRegValue(String regValue) {
        this.regValue = regValue;
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

}
