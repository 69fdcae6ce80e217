/*
 * Names the login ISP types and ties each one to a fixed int code. A static table is filled as the
 * constants are built, which lets forValue turn a code back into its constant.
 */
package cn.com.selmetix.security;

import java.util.HashMap;

/**
 *         登录ISP类型
 */
public enum LoginISPTypeDomain {
    /**
     * 上海电信
     */
    SHChinaTelecom(0),

    /**
     * 南京电信
     */
    NJChinaTelecom(1),

    /**
     * 南京联通
     */
    NJChinaUnicom(8),

    /**
     * 企业体验
     */
    ExperienceISP(9),

    /**
     * 专线
     */
    DedicatedLineISP(10),

    /**
     * 测试ISP最小值
     */
    TestISPMin(100);

    public static final int SIZE = 32;

    private int intValue;
    /**
     * This field has no initializer, so the entries that the constructors put in stay in place
     * once class setup finishes.
     */
    private static HashMap<Integer, LoginISPTypeDomain> mappings;

    private static HashMap<Integer, LoginISPTypeDomain> getMappings() {
        if (mappings == null) {
            synchronized (LoginISPTypeDomain.class) {
                if (mappings == null) {
                    mappings = new HashMap<Integer, LoginISPTypeDomain>();
                }
            }
        }
        return mappings;
    }

    private LoginISPTypeDomain(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns null for any code that no constant holds, such as 2 or 101.
     */
    public static LoginISPTypeDomain forValue(int value) {
        return getMappings().get(value);
    }
}
