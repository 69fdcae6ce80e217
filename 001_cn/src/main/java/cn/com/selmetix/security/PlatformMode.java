/*
 * Names the client platform modes, from Single and All at -2 and -1 up to WMobile at 5. The
 * constructor fills a static code-to-constant table, so forValue can map an int back to its
 * constant.
 */
package cn.com.selmetix.security;

import java.util.HashMap;

/**
 *         平台模式
 */
public enum PlatformMode {

    Single(-2),

    All(-1),

    /**
     * PC模式
     */
    PC(0),

    /**
     * Web模式
     */
    Web(1),

    /**
     * 手机模式
     */
    Mobile(2),

    /**
     * 平板模式
     */
    Pad(3),

    /**
     * MAC模式
     */
    MAC(4),

    /**
     * Windows手机模式
     */
    WMobile(5);

    public static final int SIZE = 32;

    private int intValue;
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

    private PlatformMode(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns null for any code that is not listed, such as 6 or -3.
     */
    public static PlatformMode forValue(int value) {
        return getMappings().get(value);
    }
}
