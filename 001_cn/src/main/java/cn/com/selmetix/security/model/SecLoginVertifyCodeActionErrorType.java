/*
 * Lists the error codes for a verification-code action as short values, from None at 0 to
 * SendSMSError at 7. forValue maps a short back to its constant through a table that each constant
 * fills in while it is being built.
 */
package cn.com.selmetix.security.model;

import java.util.HashMap;

public enum SecLoginVertifyCodeActionErrorType {
    None((short) 0),
    UnHandleError((short) 1),
    EmptyLoginName((short) 2),
    EmptyIMUserMP((short) 3),
    EmptyIMUserInfo((short) 4),
    InvalidIMUserAuditStatus((short) 5),
    InvalidIMUserRank((short) 6),
    SendSMSError((short) 7);

    public static final int SIZE = 16;

    private short shortValue;

    SecLoginVertifyCodeActionErrorType(short value) {
        this.shortValue = value;
        getMappings().put(value, this);
    }

    public short getValue() {
        return this.shortValue;
    }

    private static HashMap<Short, SecLoginVertifyCodeActionErrorType> mappings;

    private static HashMap<Short, SecLoginVertifyCodeActionErrorType> getMappings() {
        if (mappings == null) {
            synchronized (SecLoginVertifyCodeActionErrorType.class) {
                if (mappings == null) {
                    mappings = new HashMap<Short, SecLoginVertifyCodeActionErrorType>();
                }
            }
        }
        return mappings;
    }

    /**
     * The argument is boxed to Short to match the map keys, so an int must be cast first, as in
     * forValue((short) 7) for SendSMSError. An unmapped value such as 8 yields null.
     */
    public static SecLoginVertifyCodeActionErrorType forValue(short value) {
        return (SecLoginVertifyCodeActionErrorType) getMappings().get(value);
    }
}
