/*
 * Maps each audit opinion code to its Chinese name and back. The two static maps are filled once,
 * when the class is initialised, from every constant. ofIndex and ofName then look up by code or
 * by exact name. Both return null for a null or empty key, and for a key that no constant has.
 */
package com.selmetix.local.risk.platform.local;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

public enum AuditOpinionResultEnums {
    保留意见("405003000", "保留意见"),
    无法表示意见("405005000", "无法表示意见"),
    带强调事项段的无保留意见("405002000", "带强调事项段的无保留意见"),
    否定意见("405004000", "否定意见"),
    ;

    // 序号（指标Id）
    private String categoryCode;
    // 类别名称
    private String categoryName;

    /**
     * Keyed by code, such as "405003000"; the static block runs after the constants are built, so
     * values() already holds all four here.
     */
    private static final Map<String, AuditOpinionResultEnums> AUDIT_OPINION_RESULT_INDEX_ENUMS_MAP = new HashMap<>();
    private static final Map<String, AuditOpinionResultEnums> AUDIT_OPINION_RESULT_NAME_ENUMS_MAP = new HashMap<>();
    static {
        // Each constant adds one entry to each map; if two constants shared a code or a name, the
        // later one would overwrite the earlier.
        for (AuditOpinionResultEnums item : values()) { AUDIT_OPINION_RESULT_INDEX_ENUMS_MAP.put(item.getCategoryCode(), item);}
        for (AuditOpinionResultEnums item : values()) { AUDIT_OPINION_RESULT_NAME_ENUMS_MAP.put(item.getCategoryName(), item);}
    }

    /**
     * Looks up by code; for example "405004000" gives 否定意见, while "" or an unknown code gives
     * null, so callers must null-check the result.
     */
    public static AuditOpinionResultEnums ofIndex(String indexId) {
        if (StringUtils.isEmpty(indexId)) {
            return null;
        }
        AuditOpinionResultEnums groupEnums = AUDIT_OPINION_RESULT_INDEX_ENUMS_MAP.get(indexId);
        if (groupEnums == null) {
            return null;
        }
        return groupEnums;
    }
    /**
     * Matching is exact on the whole Chinese string, so "保留意见" finds 保留意见, but text with extra
     * spaces or added words finds nothing and returns null.
     */
    public static AuditOpinionResultEnums ofName(String categoryName) {
        if (StringUtils.isEmpty(categoryName)) {
            return null;
        }
        AuditOpinionResultEnums groupEnums = AUDIT_OPINION_RESULT_NAME_ENUMS_MAP.get(categoryName);
        if (groupEnums == null) {
            return null;
        }
        return groupEnums;
    }

    AuditOpinionResultEnums(String categoryCode, String categoryName) {
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
