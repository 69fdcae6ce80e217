/*
 * Lists the error codes for a verification-code query as short values, from None at 0 to
 * NoVertifyCodeInfo at 8. Each constant's constructor registers it in a lazily created map, so
 * forValue can reverse the mapping and returns null for an unmapped short.
 */
package cn.com.selmetix.security.model;

import java.util.HashMap;

public enum SecLoginVertifyCodeQueryErrorType {
    None((short) 0),
    UnHandleError((short) 1),
    EmptyVertifyCodeID((short) 2),
    EmptyIMUserMP((short) 3),
    EmptyLoginName((short) 4),
    EmptyIMLoginName((short) 5),
    EmptyIMLoginPassword((short) 6),
    InvalidIMLoginPassword((short) 7),
    NoVertifyCodeInfo((short) 8);

    public static final int SIZE = 16;

    private short shortValue;

    SecLoginVertifyCodeQueryErrorType(short value) {
        this.shortValue = value;
        getMappings().put(value, this);
    }

    public short getValue() {
        return this.shortValue;
    }

    /**
     * This field has no initializer, so the entries the constants add while being built are not
     * wiped when the remaining static fields are set up.
     */
    private static HashMap<Short, SecLoginVertifyCodeQueryErrorType> mappings;

    private static HashMap<Short, SecLoginVertifyCodeQueryErrorType> getMappings() {
        if (mappings == null) {
            synchronized (SecLoginVertifyCodeQueryErrorType.class) {
                if (mappings == null) {
                    mappings = new HashMap<Short, SecLoginVertifyCodeQueryErrorType>();
                }
            }
        }
        return mappings;
    }

    public static SecLoginVertifyCodeQueryErrorType forValue(short value) {
        return (SecLoginVertifyCodeQueryErrorType) getMappings().get(value);
    }
}
