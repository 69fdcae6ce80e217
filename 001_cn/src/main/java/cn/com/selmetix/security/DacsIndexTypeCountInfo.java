/*
 * Serializable record that pairs an index type with its description and an int left count, all
 * reached through plain final getters and setters.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class DacsIndexTypeCountInfo implements Serializable {
    private String IndexType;

    public final String getIndexType() {
        return IndexType;
    }

    public final void setIndexType(String value) {
        IndexType = value;
    }

    /**
     * Starts at 0 until it is set, and the setter accepts any int, including negatives, because
     * nothing checks it.
     */
    private int LeftCount;

    public final int getLeftCount() {
        return LeftCount;
    }

    public final void setLeftCount(int value) {
        LeftCount = value;
    }

    private String IndexTypeDescription;

    public final String getIndexTypeDescription() {
        return IndexTypeDescription;
    }

    public final void setIndexTypeDescription(String value) {
        IndexTypeDescription = value;
    }
}
