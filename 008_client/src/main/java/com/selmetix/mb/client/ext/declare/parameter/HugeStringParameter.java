/*
 * Moves one string between a parameter value and a message through the helpers' writeBigStr and
 * readBigStr. The isStr flag picks the held form: a HugeString wrapper when false and a plain
 * String when true. Both directions branch on that flag, and clone keeps isStr so a copy reads
 * back the same form.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.HugeString;

public class HugeStringParameter extends AbstractParameter {

    public HugeStringParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // In String mode String.valueOf accepts any object and turns null into "null". Otherwise
        // paramValue must be a HugeString, and a null or another type fails before anything is
        // written.
        String value = (isStr ? String.valueOf(this.paramValue) : ((HugeString) this.paramValue).getValue());
        writeHelper.writeBigStr(value);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        String readValue = readHelper.readBigStr();
        if (false == isStr) {
            // The wrapper is built straight from the text read, with no width involved, unlike the
            // fixed-width string parameter.
            this.paramValue = new HugeString(readValue);
        } else {
            this.paramValue = readValue;
        }
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        HugeStringParameter newHugeStrParam = new HugeStringParameter(this.paramName);
        newHugeStrParam.setStr(this.isStr);
        return newHugeStrParam;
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

    private boolean isStr = false;

}
