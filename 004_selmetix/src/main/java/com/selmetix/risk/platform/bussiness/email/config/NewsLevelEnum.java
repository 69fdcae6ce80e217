/*
 * Maps a news level number to its display label; getLevelName scans the three constants and
 * returns an empty string, never null, when nothing matches.
 */
package com.selmetix.risk.platform.bussiness.email.config;

/**
 * The level number of a news item (from its importance) and its label.
 */
public enum NewsLevelEnum {
    HIGH(5, "高"),
    MID(4, "中"),
    LOW(3, "低");

    private final int level;
    private final String description;

    NewsLevelEnum(int level, String description) {
        this.level = level;
        this.description = description;
    }

    /**
     * The label of a level number; "" for null or an unknown level.
     */
    public static String getLevelName(Integer level) {
        for (NewsLevelEnum item : values()) {
            // Level numbers run from 5 (HIGH) down to 3 (LOW). For example, 4 returns MID's label,
            // while 2 or 6 match nothing. The null test guards the unboxing done by ==.
            if (level != null && item.level == level) {
                return item.description;
            }
        }
        return "";
    }
}
