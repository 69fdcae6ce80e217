/*
 * Numbers the three look-back choices 1 to 3; the number is a choice index, not a day count, since
 * ONEWEEK is 3.
 */
package com.selmetix.risk.platform.bussiness.email.config;

/**
 * The "happenTime" choice of a content scheme module: how far back its data reaches.
 */
public enum TimeEnum {
    ONEDAY(1),
    TWODAY(2),
    ONEWEEK(3);

    private final int value;

    TimeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
