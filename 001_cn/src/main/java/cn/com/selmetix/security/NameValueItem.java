/*
 * Serializable pair of a name string and a value string, read and written through getName/setName
 * and getValues/setValues.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class NameValueItem implements Serializable {
    private String Name;

    public final String getName() {
        return Name;
    }

    public final void setName(String value) {
        Name = value;
    }

    private String Values;

    public final String getValues() {
        return Values;
    }

    public final void setValues(String value) {
        Values = value;
    }


    public NameValueItem() {
    }

    /**
     * Fills both fields through the setters. The no-argument form leaves both of them null.
     */
    public NameValueItem(String name, String value) {
        setName(name);
        setValues(value);
    }
}
