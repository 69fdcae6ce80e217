/*
 * Ids come from UUID.randomUUID, so they are random and carry no ordering.
 */
package com.selmetix.risk.platform.util;

import java.util.UUID;

/**
 * Ids for new records.
 */
public class TokenUtil {

    /**
     * A new random id: a UUID as 32 hex digits without dashes.
     */
    public static String getIdFromGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
