/*
 * Declares a parameter kind for String arrays; its constructor only hands the name to
 * AbstractParameter. Its serialize and deserialize bodies are empty, so in a SimpleParameters list
 * it adds no bytes when written and reads none, leaving the position for the next parameter.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

/**
 * parameter of <code>String</code> array type.
 *
 */
public class StringArrayParameter extends AbstractParameter {

    public StringArrayParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#clone()
     */
    @Override
    public IParameter clone() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
    }

}
