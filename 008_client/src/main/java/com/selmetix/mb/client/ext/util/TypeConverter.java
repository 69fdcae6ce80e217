/*
 * Turns a generic Object into a typed value. Byte and short parse the value's text, so a String or
 * any boxed number with fitting digits works. The other methods cast to one exact wrapper type and
 * throw ClassCastException on any other type.
 */
package com.selmetix.mb.client.ext.util;

import com.selmetix.mb.client.ext.declare.lang.UInt;
import com.selmetix.mb.client.ext.declare.lang.UShort;

import java.util.Date;

public class TypeConverter
{
	public static byte valueAsByte(Object value) {
		// A null value becomes the text "null" and fails with NumberFormatException, and so does
		// 300, which is outside the byte range.
		return Byte.valueOf(String.valueOf(value));
	}
	
	public static char valueAsChar(Object value) {
		return ((Character)value).charValue();
	}
	
	public static boolean valueAsBoolean(Object value) {
		return ((Boolean)value).booleanValue();
	}
	
	public static short valueAsShort(Object value) {
		return Short.valueOf(String.valueOf(value));
	}
	
	public static UShort valueAsUShort(Object value) {
		return new UShort(((Integer)value).intValue());
	}
	
	public static int valueAsInt(Object value) {
		return ((Integer)value).intValue();
	}
	
	public static UInt valueAsUInt(Object value) {
		return new UInt(((Long)value).longValue());
	}
	
	public static long valueAsLong(Object value) {
		return ((Long)value).longValue(); 
	}
	
	public static float valueAsFloat(Object value) {
		return ((Float)value).floatValue();
	}
	
	public static double valueAsDouble(Object value) {
		return ((Double)value).doubleValue();
	}
	
	public static Date valueAsDate(Object value) {
		return (Date)value;
	}
}
