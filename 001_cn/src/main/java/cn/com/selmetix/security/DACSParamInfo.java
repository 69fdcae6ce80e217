/*
 * Serializable holder of a list of index names, an index type, a short day value and a count. Each
 * field has a final getter and setter that do no checks, and the constructors fill all four fields
 * through those setters.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class DACSParamInfo implements Serializable {
    private String[] IndexNames;

    public final String[] getIndexNames() {
        return IndexNames;
    }

    public final void setIndexNames(String[] value) {
        IndexNames = value;
    }

    private String IndexType;

    public final String getIndexType() {
        return IndexType;
    }

    public final void setIndexType(String value) {
        IndexType = value;
    }

    private short Day;

    public final short getDay() {
        return Day;
    }

    public final void setDay(short value) {
        Day = value;
    }

    private int IndexCount;

    public final int getIndexCount() {
        return IndexCount;
    }

    public final void setIndexCount(int value) {
        IndexCount = value;
    }


    public DACSParamInfo() {
    }

    public DACSParamInfo(String[] indexNames, String indexType, short day, int count) {
        setIndexNames(indexNames);
        setIndexType(indexType);
        setDay(day);
        setIndexCount(count);
    }

    /**
     * Works like the four-argument form, except that the day is always stored as zero, so a caller
     * with no day value gets 0 without passing it.
     */
    public DACSParamInfo(String[] indexNames, String indexType, int count) {
        setIndexNames(indexNames);
        setIndexType(indexType);
        setDay((short) 0);
        setIndexCount(count);
    }
}
