package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.FixedString;

/**
 * Parameter whose value is an array of fixed-width strings. It is held as FixedString[] or, when
 * isStr is true, as String[]. Every element is written with the same width, size.
 */
public class FixedStringArrayParameter extends AbstractParameter {

    public FixedStringArrayParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#clone()
     */
    @Override
    public IParameter clone() {
        // Copies only the declaration: name, width and mode. The value is not copied, so the clone
        // is ready to be filled or deserialized afresh.
        FixedStringArrayParameter parameter = new FixedStringArrayParameter(this.paramName);
        parameter.setSize(this.size);
        parameter.setStr(this.isStr);
        return parameter;
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        // Both branches write the same bytes. isStr only decides which Java array type paramValue
        // must hold; holding the other type fails with ClassCastException.
        if (false == this.isStr) {
            writeFixedStringShortArray(writeHelper, (FixedString[]) this.paramValue, this.size);
        } else {
            writeStringArray(writeHelper, (String[]) this.paramValue, this.size);
        }
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        // isStr must match the array type callers expect back from getParamValue.
        if (false == this.isStr) {
            this.paramValue = readFixedStringShortArray(readHelper, this.size);
        } else {
            this.paramValue = readStringArray(readHelper, this.size);
        }
    }

    /**
     * Reads a FixedString array prefixed with size whose value is of a short type.
     *
     * @param readHelper the <code>MessageV2ReaderHelper</code> object used to read data.
     * @param len specified length of each string
     * @return the read FixedString array.
     * @throws Exception
     */
    public static FixedString[] readFixedStringShortArray(MessageV2ReaderHelper readHelper, int len) throws Exception {
        // The count is a signed short, so one array holds at most 32767 elements in the stream.
        int count = readHelper.readShort();
        FixedString[] data = new FixedString[count];
        for (int i = 0; i < count; i++) {
            // Each element keeps the width len it was read with.
            data[i] = new FixedString(len, FixedString.readFixedString(readHelper, len));
        }
        return data;
    }

    /**
     * Writes a FixedString array prefixed with size whose value is of a short type.
     *
     * @param writeHelper the <code>MessageV2BuilderHelper</code> object used to write data.
     * @param data the FixedString array to be written.
     * @param len specified length of each string
     * @throws Exception
     */
    public static void writeFixedStringShortArray(MessageV2BuilderHelper writeHelper, FixedString[] data, int len)
            throws Exception {
        // A null array and an empty array are both written as count 0. Either one therefore reads
        // back as an empty array, never null.
        if (null != data && data.length > 0) {
            writeHelper.writeShort((short) (data.length));
            for (int i = 0; i < data.length; i++) {
                FixedString.writeFixedString(writeHelper, data[i].getValue(), len);
            }
        } else {
            writeHelper.writeShort((short) 0);
        }
    }

    /**
     * Reads a String array prefixed with size whose value is of a short type.
     *
     * @param readHelper the <code>MessageV2ReaderHelper</code> object used to read data.
     * @param len specified length of each string
     * @return the read String array.
     * @throws Exception
     */
    public static String[] readStringArray(MessageV2ReaderHelper readHelper, int len) throws Exception {
        int count = readHelper.readShort();
        String[] data = new String[count];
        for (int i = 0; i < count; i++) {
            data[i] = FixedString.readFixedString(readHelper, len);
        }
        return data;
    }

    /**
     * Writes a String array prefixed with size whose value is of a short type.
     *
     * @param writeHelper the <code>MessageV2BuilderHelper</code> object used to write data.
     * @param data the String array to be written.
     * @param len specified length of each string
     * @throws Exception
     */
    public static void writeStringArray(MessageV2BuilderHelper writeHelper, String[] data, int len) throws Exception {
        // Same layout as writeFixedStringShortArray, taking plain strings, so either mode can read
        // what the other wrote.
        if (null != data && data.length > 0) {
            writeHelper.writeShort((short) (data.length));
            for (int i = 0; i < data.length; i++) {
                FixedString.writeFixedString(writeHelper, data[i], len);
            }
        } else {
            writeHelper.writeUShort(0);
        }
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        this.size = size;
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

    /**
     * Width of every element. It must be set before serialize or deserialize, and both ends must
     * use the same value.
     */
    private int size;
    private boolean isStr = false;

}
