/*
 * Carries a time of day as three bytes (hour, minute, second), taken from and rebuilt into a
 * java.util.Calendar. deserialize reads the bytes in the same order serialize writes them.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.util.Calendar;

/**
 * parameter of time-of-day type, held as a <code>Calendar</code>.
 *
 */
public class TimeParameter extends AbstractParameter {

    public TimeParameter(String paramName) {
        super(paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.IParameter#clone()
     */
    @Override
    public IParameter clone() {
        return new TimeParameter(this.paramName);
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#serialize(com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper)
     */
    @Override
    public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
        Calendar calendar = (Calendar) this.paramValue;
        // HOUR_OF_DAY runs from 0 to 23 and MINUTE and SECOND from 0 to 59, so each fits in a
        // byte. The date part is not written, so 14:05:09 on any day goes out as the bytes 14, 5,
        // 9.
        writeHelper.writeByte((byte) calendar.get(Calendar.HOUR_OF_DAY));
        writeHelper.writeByte((byte) calendar.get(Calendar.MINUTE));
        writeHelper.writeByte((byte) calendar.get(Calendar.SECOND));
    }

    /* (non-Javadoc)
     * @see com.selmetix.mb.client.ext.declare.parameter.AbstractParameter#deserialize(com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper)
     */
    @Override
    public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
        byte hour = readHelper.readByte();
        byte minute = readHelper.readByte();
        byte second = readHelper.readByte();

        Calendar calendar = Calendar.getInstance();
        // Year, month and day are set from zeros rather than from the message, so only the
        // time-of-day fields carry the values read.
        calendar.set(0, 0, 0, hour, minute, second);

        this.paramValue = calendar;
    }

}
