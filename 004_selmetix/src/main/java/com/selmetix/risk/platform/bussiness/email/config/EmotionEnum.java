/*
 * Pairs each emotion choice number with its stored code; getCodeByValue finds the code by a linear
 * scan over all constants.
 */
package com.selmetix.risk.platform.bussiness.email.config;

/**
 * The "emotion" choice of a news module and the emotion code of the news tables.
 */
public enum EmotionEnum {
    NEGATIVE(1, "7012000001"),
    NEUTRAL(2, "7012000002"),
    POSITIVE(3, "7012000003");

    private final int value;
    private final String code;

    EmotionEnum(int value, String code) {
        this.value = value;
        this.code = code;
    }

    /**
     * The emotion code of a choice; null for null or an unknown choice.
     */
    public static String getCodeByValue(Integer value) {
        for (EmotionEnum item : values()) {
            // The null test comes before == because == unboxes value and would throw on null. For
            // example, 2 matches NEUTRAL and returns its code, while 4 matches no constant and
            // falls through to null.
            if (value != null && item.value == value) {
                return item.code;
            }
        }
        return null;
    }
}
