/*
 * Carries one float value. serialize converts paramValue through TypeConverter.valueAsFloat and
 * writes the result with writeFloat, and deserialize stores what readFloat returns back into
 * paramValue.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.util.TypeConverter;

/**
 * parameter of Float type.
 *
 */
public class FloatParameter extends AbstractParameter {

    public FloatParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        writeHelper.writeFloat(TypeConverter.valueAsFloat(paramValue));
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        this.paramValue = readHelper.readFloat();
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        // The copy gets only the name, not paramValue, so a clone serves as a template of the same
        // name and type that deserialize or a caller then fills.
        return new FloatParameter(this.paramName);
    }

}
