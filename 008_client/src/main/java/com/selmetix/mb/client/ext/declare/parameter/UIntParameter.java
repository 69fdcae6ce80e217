/*
 * Carries one UInt. serialize unwraps paramValue with getValue() and writes it with writeUInt,
 * deserialize wraps what readUInt returns in a new UInt, and clone copies only the name.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.UInt;

/**
 * parameter of UInt type.
 *
 */
public class UIntParameter extends AbstractParameter {

    public UIntParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // paramValue must be a UInt. Unlike the parameters built on TypeConverter, this one fails
        // on a plain number or null, at the cast or getValue call, before anything is written.
        writeHelper.writeUInt(((UInt) this.paramValue).getValue());
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        this.paramValue = new UInt(readHelper.readUInt());
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        return new UIntParameter(this.paramName);
    }

}
