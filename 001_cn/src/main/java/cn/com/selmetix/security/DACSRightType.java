/*
 * Four right outcomes, each tied to a fixed byte code from 0 to 3 that getValue returns.
 */
package cn.com.selmetix.security;

public enum DACSRightType {
    Overrun((byte) 0),
    Allow((byte) 1),
    NumOverrun((byte) 2),
    DayOverrun((byte) 3);

    private final byte value;

    DACSRightType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
