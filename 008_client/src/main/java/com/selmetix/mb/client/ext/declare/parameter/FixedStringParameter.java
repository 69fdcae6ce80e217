/*
 * Moves one string field of width size between a parameter value and a message, using
 * FixedString's static read and write with this.size as the width. The isStr flag picks the
 * in-memory form: false holds a FixedString object and true holds a plain String. serialize and
 * deserialize both branch on that flag, so a value a caller sets must match it. clone carries size
 * and isStr, so a copied template reads and writes the same width in the same form.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.FixedString;

/**
 * Parameter of FixedString type.
 *
 */
public class FixedStringParameter extends AbstractParameter {

    public FixedStringParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // In String mode any object becomes text, so an Integer 42 goes out as "42" and null as
        // "null". Otherwise paramValue must be a FixedString, or the cast or getValue call fails
        // before anything is written.
        String value = (isStr ? String.valueOf(this.paramValue) : ((FixedString) this.paramValue).getValue());
        FixedString.writeFixedString(writeHelper, value, this.size);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        String readValue = FixedString.readFixedString(readHelper, this.size);
        if (false == isStr) {
            // The wrapper is built with this.size as its length, and its value is then set from
            // the text just read.
            this.paramValue = new FixedString(size);
            ((FixedString) this.paramValue).setValue(readValue);
        } else {
            this.paramValue = readValue;
        }
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        FixedStringParameter parameter = new FixedStringParameter(this.paramName);
        parameter.setSize(this.size);
        parameter.setStr(this.isStr);
        return parameter;
    }

    /**
     * @return the isStr
     */
    public boolean isStr() {
        return isStr;
    }

    /**
     * @param isStr the isStr to set
     */
    public void setStr(boolean isStr) {
        this.isStr = isStr;
    }

    private int size;
    private boolean isStr = false;

}
