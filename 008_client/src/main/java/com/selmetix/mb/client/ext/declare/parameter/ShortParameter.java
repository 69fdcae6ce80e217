/*
 * Carries one short value. serialize converts paramValue through TypeConverter.valueAsShort and
 * writes it with writeShort, and deserialize stores what readShort returns.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.util.TypeConverter;

/**
 * The {@code ShortParameter} supports r/w of <code>short</code> type into/from messages.
 *
 */
public class ShortParameter extends AbstractParameter {

    public ShortParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // Only what valueAsShort returns reaches the message; the object in paramValue is left as
        // it was.
        writeHelper.writeShort(TypeConverter.valueAsShort(paramValue));
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        this.paramValue = readHelper.readShort();
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        // The copy keeps the name but not the value, so it can serve as an unfilled template in a
        // cloned parameter list.
        return new ShortParameter(this.paramName);
    }

}
