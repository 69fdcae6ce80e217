/*
 * Carries one UShort. serialize unwraps paramValue with getValue() and writes it with writeUShort,
 * deserialize wraps what readUShort returns in a new UShort, and clone copies only the name.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.UShort;

/**
 * parameter of UShort type.
 *
 */
public class UShortParameter extends AbstractParameter {

    public UShortParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // paramValue must be a UShort. A plain Integer or null fails at the cast or the getValue
        // call, so callers have to wrap numbers before serializing.
        writeHelper.writeUShort(((UShort) this.paramValue).getValue());
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        this.paramValue = new UShort(readHelper.readUShort());
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        return new UShortParameter(this.paramName);
    }

}
