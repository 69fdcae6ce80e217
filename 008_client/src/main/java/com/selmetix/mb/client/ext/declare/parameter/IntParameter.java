/*
 * Carries one int value. serialize converts paramValue with TypeConverter.valueAsInt and writes it
 * with writeInt, deserialize puts what readInt returns into paramValue, and clone copies only the
 * name.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.util.TypeConverter;

import java.io.IOException;

/**
 * The {@code IntParameter} supports r/w of <code>int</code> type into/from messages.
 *
 */
public class IntParameter extends AbstractParameter {

    public IntParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws IOException {
        // Both overrides narrow the declared exception to IOException. Code that holds an
        // IntParameter therefore only has to handle that exception, while calls made through
        // IParameter still see Exception.
        writeHelper.writeInt(TypeConverter.valueAsInt(this.paramValue));
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws IOException {
        this.paramValue = readHelper.readInt();
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        return new IntParameter(this.paramName);
    }
}
