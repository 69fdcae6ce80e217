package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.HugeString;

/**
 * Array of strings of unbounded length, each written with writeBigStr. It is held as HugeString[]
 * or, when isStr is true, as String[]. Unlike the fixed-width variant, it has no width setting.
 */
public class HugeStringArrayParameter extends AbstractParameter {

    public HugeStringArrayParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#clone()
     */
    @Override
    public IParameter clone() {
        // Copies name and mode only; the value is not copied.
        HugeStringArrayParameter parameter = new HugeStringArrayParameter(this.paramName);
        parameter.setStr(this.isStr);
        return parameter;
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // Both branches write the same bytes; isStr only fixes the Java array type expected in
        // paramValue.
        if (false == this.isStr) {
            writeHugeStringShortArray(writeHelper, (HugeString[]) this.paramValue);
        } else {
            writeStringArray(writeHelper, (String[]) this.paramValue);
        }
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        // The mode must match the array type callers expect back from getParamValue.
        if (false == this.isStr) {
            this.paramValue = readHugeStringShortArray(readHelper);
        } else {
            this.paramValue = readStringArray(readHelper);
        }
    }

    /**
     * Reads a HugeString array prefixed with size whose value is of a short type.
     *
     * @param readHelper the <code>MessageV2ReaderHelper</code> object used to read data.
     * @return the read HugeString array.
     * @throws Exception
     */
    public static HugeString[] readHugeStringShortArray(MessageV2ReaderHelper readHelper) throws Exception {
        // The count is a signed short, so at most 32767 elements fit in one array.
        int count = readHelper.readShort();
        HugeString[] data = new HugeString[count];
        for (int i = 0; i < count; i++) {
            data[i] = new HugeString(readHelper.readBigStr());
        }
        return data;
    }

    /**
     * Writes a HugeString array prefixed with size whose value is of a short type.
     *
     * @param writeHelper the <code>MessageV2BuilderHelper</code> object used to write data.
     * @param data the HugeString array to be written.
     * @throws Exception
     */
    public static void writeHugeStringShortArray(MessageV2BuilderHelper writeHelper, HugeString[] data)
            throws Exception {
        // Null and empty both write count 0 and read back as an empty array, not null.
        if (null != data && data.length > 0) {
            writeHelper.writeShort((short) (data.length));
            for (int i = 0; i < data.length; i++) {
                writeHelper.writeBigStr(data[i].getValue());
            }
        } else {
            writeHelper.writeShort((short) 0);
        }
    }

    /**
     * Reads a String array prefixed with size whose value is of a short type.
     *
     * @param readHelper the <code>MessageV2ReaderHelper</code> object used to read data.
     * @return the read String array.
     * @throws Exception
     */
    public static String[] readStringArray(MessageV2ReaderHelper readHelper) throws Exception {
        int count = readHelper.readShort();
        String[] data = new String[count];
        for (int i = 0; i < count; i++) {
            data[i] = readHelper.readBigStr();
        }
        return data;
    }

    /**
     * Writes a String array prefixed with size whose value is of a short type.
     *
     * @param writeHelper the <code>MessageV2BuilderHelper</code> object used to write data.
     * @param data the String array to be written.
     * @throws Exception
     */
    public static void writeStringArray(MessageV2BuilderHelper writeHelper, String[] data) throws Exception {
        // Same layout as writeHugeStringShortArray, but for plain strings, so either mode can read
        // what the other wrote.
        if (null != data && data.length > 0) {
            writeHelper.writeShort((short) (data.length));
            for (int i = 0; i < data.length; i++) {
                writeHelper.writeBigStr(data[i]);
            }
        } else {
            writeHelper.writeShort((short) 0);
        }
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
