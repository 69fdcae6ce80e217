/*
 * Holds an ordered list of parameters and turns their values into one message body and back.
 * serialize feeds each parameter, in list order, into one fresh MessageV2BuilderHelper.
 * deserialize feeds them, in the same order, from one MessageV2ReaderHelper over the given bytes.
 * No names or count are written here, so the reading list must hold the same parameter kinds and
 * settings in the same order as the writing list.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * performs a simple implementation of <b>list of parameters objects</b>
 * by {@link com.selmetix.mb.client.ext.declare.parameter.IParameters}
 * 
 * @see com.selmetix.mb.client.ext.declare.parameter.IParameters
 * 
 *
 */
public class SimpleParameters implements IParameters {

    public SimpleParameters() {
        super();
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameters#serialize()
     */
    @Override
    public byte[] serialize() throws Exception {
        MessageV2BuilderHelper writeHelper = new MessageV2BuilderHelper();
        try {
            for (IParameter p : params) {
                p.serialize(writeHelper);
            }
        } catch (Exception e) {
            // A failure in any parameter stops the loop and is rethrown wrapped with its cause, so
            // no partial body is returned.
            throw new Exception("serialize object throw exception", e);
        }
        return writeHelper.getMsgBody();
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameters#deserialize(byte[])
     */
    @Override
    public void deserialize(byte[] data) throws Exception {
        MessageV2ReaderHelper readHelper = new MessageV2ReaderHelper(data);
        try {
            // Values land in the parameter objects already in the list, so the list must be filled
            // first, for example with clones of the writer's parameters.
            for (IParameter p : params) {
                p.deserialize(readHelper);
            }
        } catch (Exception e) {
            throw new Exception("deserialize object throw exception", e);
        }
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameters#getParameters()
     */
    @Override
    public List<IParameter> getParameters() {
        return params;
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameters#clone()
     */
    @Override
    public IParameters clone() {
        IParameters parameters = new SimpleParameters();
        for (IParameter parameter : params) {
            // getParameters returns the live list, so adding to it here fills the new object
            // directly.
            parameters.getParameters().add(parameter.clone());
        }
        return parameters;
    }

    protected List<IParameter> params = new ArrayList<IParameter>();
}
