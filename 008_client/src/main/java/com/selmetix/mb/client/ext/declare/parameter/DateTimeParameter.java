/*
 * Sends a DateTime as one long counted in C# ticks, and rebuilds a DateTime from that long on
 * read, with DateTime doing both conversions.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.ext.declare.lang.DateTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 专指日期时间类型，C#中对应类型为DateTime
 */
public class DateTimeParameter extends AbstractParameter {
	
	private static final DateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public DateTimeParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		// paramValue must be a DateTime. A null value throws NullPointerException, and any other
		// type throws ClassCastException.
		writeHelper.writeLong(((DateTime)paramValue).getCSharpValue());
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		// Sub-millisecond ticks are lost on read: 621356256000015000 becomes 1 ms and would be
		// written back as 621356256000010000.
		paramValue = new DateTime(readHelper.readLong());
	}

	@Override
	public IParameter clone() {
		return new DateTimeParameter(paramName);
	}
	

}
