/*
 * Keeps a moment as milliseconds since the Java epoch and converts it to and from a C# tick count,
 * where one millisecond is 10000 ticks and zero milliseconds is 621356256000000000 ticks.
 */
package com.selmetix.mb.client.ext.declare.lang;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime implements Serializable {
	
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	private long value;
	
	public DateTime() {
		value = 0;
	}
	
	public DateTime(Date datetime) {
		value = datetime.getTime();
	}
	
	/**
	 * Integer division drops ticks finer than a millisecond, so 621356256000015000 and
	 * 621356256000010000 both give value 1.
	 */
	public DateTime(long dateTime) {
		//CSharp ticks = javaDate * 10000 + 621356256000000000
		value = (dateTime - 621356256000000000l) / 10000;
	}
	
	public static String getFormatDateTime(long datetime,
			String dateFormat) {
		DateFormat format = new SimpleDateFormat(dateFormat);
		return format.format(datetime);
	}
	
	public long getValue(){
		return value;
	}
	
	/**
	 * to long value support C#
	 */
	public long getCSharpValue(){
		// Inverse of the tick constructor: value 1 gives 621356256000010000, and value 0 gives the
		// offset itself.
		return (value * 10000 + 621356256000000000l);
	}
}
