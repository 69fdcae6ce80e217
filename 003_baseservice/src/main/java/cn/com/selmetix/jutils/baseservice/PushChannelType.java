/*
 * Maps each push channel to the integer code placed in push requests.
 */
package cn.com.selmetix.jutils.baseservice;

public enum PushChannelType {
    None(0), Push(1), Mobile(2), SMS(3), Email(4);

    private int code;

    PushChannelType(int cd) {
        this.code = cd;
    }

    public int getValue() {
        return this.code;
    }
}
