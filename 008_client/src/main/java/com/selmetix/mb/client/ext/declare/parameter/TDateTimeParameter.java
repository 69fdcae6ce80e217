/*
 * Carries a TDateTime as a single double. serialize writes the wrapper's getValue() with
 * writeDouble, and deserialize wraps what readDouble returns in a new TDateTime.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.TDateTime;

/**
 * parameter of <code>Double/Date</code> type.
 *
 */
public class TDateTimeParameter extends AbstractParameter {

    public TDateTimeParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        // The copy keeps only the name, so deserialize or a caller must supply its value.
        return new TDateTimeParameter(this.paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // paramValue must be a TDateTime. A null or another date type such as java.util.Date fails
        // at the cast or the getValue call before anything is written.
        writeHelper.writeDouble(((TDateTime) this.paramValue).getValue());
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        this.paramValue = new TDateTime(readHelper.readDouble());
    }

}
