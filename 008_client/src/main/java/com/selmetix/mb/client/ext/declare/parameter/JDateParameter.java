/*
 * Carries a java.util.Date as its millisecond count: serialize writes getTime() with writeLong,
 * and deserialize rebuilds a Date from readLong.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.util.Date;

/**
 * parameter of <code>Date</code> type.
 *
 */
public class JDateParameter extends AbstractParameter {

    public JDateParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // paramValue must be a Date or a subclass of it. A Date whose getTime() is 1000 goes out
        // as the long 1000 and comes back as new Date(1000), so only the instant survives, not the
        // subclass. A null value fails here.
        writeHelper.writeLong(((Date) this.paramValue).getTime());
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        this.paramValue = new Date(readHelper.readLong());
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        return new JDateParameter(this.paramName);
    }

}
