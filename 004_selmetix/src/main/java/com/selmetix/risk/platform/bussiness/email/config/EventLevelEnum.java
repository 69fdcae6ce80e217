/*
 * Maps event level codes "5" down to "2" to short descriptions and back. Both static lookups scan
 * values() in order and return "" for null or unmatched input.
 */
package com.selmetix.risk.platform.bussiness.email.config;

public enum EventLevelEnum {
    HIGH("5","高"),
    MID("4","中"),
    LOW("3","低"),
    NONE("2","非");

    private String level;
    private String description;

    private EventLevelEnum(String level, String description) {
        this.level = level;
        this.description = description;
    }

    public static String getLevelName(String level){
        if(level==null)
            return "";
        for(EventLevelEnum levelEnum: values()){
            if(levelEnum.level.equals(level)){
                return levelEnum.getDescription();
            }
        }
        return "";
    }

    /**
     * Reverse of getLevelName by exact match, e.g. MID's description maps back to "4".
     */
    public static String getLevelNum(String levelName){
        if(levelName==null)
            return "";
        for(EventLevelEnum levelEnum: values()){
            if(levelEnum.description.equals(levelName)){
                return levelEnum.getLevel();
            }
        }
        return "";
    }

    public String getLevel() {
        return level;
    }

    /**
     * These setters mutate a shared enum constant, which changes what both static lookups return
     * across the whole JVM.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
