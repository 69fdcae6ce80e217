/*
 * Pairs each platform mode with a fixed int, and forValue turns an int back into its constant,
 * returning null for an unmapped int such as 6.
 */
package cn.com.selmetix.security.model;

import java.util.HashMap;

public enum PlatformMode {
    Single(-2),
    All(-1),
    PC(0),
    Web(1),
    Mobile(2),
    Pad(3),
    MAC(4),
    WMobile(5);

    public static final int SIZE = 32;

    private int intValue;

    PlatformMode(int value) {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return this.intValue;
    }

    /**
     * This field has no initializer, so nothing resets it after the constants have registered
     * themselves from their constructors. An initializer here would run after the constants and
     * leave an empty map.
     */
    private static HashMap<Integer, PlatformMode> mappings;

    private static HashMap<Integer, PlatformMode> getMappings() {
        if (mappings == null) {
            synchronized (PlatformMode.class) {
                if (mappings == null) {
                    mappings = new HashMap<Integer, PlatformMode>();
                }
            }
        }
        return mappings;
    }

    public static PlatformMode forValue(int value) {
        return (PlatformMode) getMappings().get(value);
    }
}
