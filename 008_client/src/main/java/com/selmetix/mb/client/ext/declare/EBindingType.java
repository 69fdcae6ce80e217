/*
 * Table linking each supported type id, a C# type name or a Java primitive or Date name, to the
 * Java class holding values and the parameter class that builds them. Definitions registers every
 * constant as a base binding item and uses the static lookups to translate between ids and Java
 * classes. Every lookup scans values() in declaration order and returns the first match, which
 * decides the result where several constants share a Java class.
 */
package com.selmetix.mb.client.ext.declare;

import com.selmetix.mb.client.ext.declare.lang.Char8Date;
import com.selmetix.mb.client.ext.declare.lang.DateTime;
import com.selmetix.mb.client.ext.declare.lang.FixedString;
import com.selmetix.mb.client.ext.declare.lang.HugeString;
import com.selmetix.mb.client.ext.declare.lang.TDateTime;
import com.selmetix.mb.client.ext.declare.lang.UInt;
import com.selmetix.mb.client.ext.declare.lang.UShort;
import com.selmetix.mb.client.ext.declare.parameter.BooleanParameter;
import com.selmetix.mb.client.ext.declare.parameter.ByteArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.ByteParameter;
import com.selmetix.mb.client.ext.declare.parameter.CharParameter;
import com.selmetix.mb.client.ext.declare.parameter.DateArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.DateParameter;
import com.selmetix.mb.client.ext.declare.parameter.DateTimeParameter;
import com.selmetix.mb.client.ext.declare.parameter.DoubleParameter;
import com.selmetix.mb.client.ext.declare.parameter.FixedStringArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.FixedStringParameter;
import com.selmetix.mb.client.ext.declare.parameter.FloatParameter;
import com.selmetix.mb.client.ext.declare.parameter.HugeStringArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.HugeStringParameter;
import com.selmetix.mb.client.ext.declare.parameter.IntParameter;
import com.selmetix.mb.client.ext.declare.parameter.JDateParameter;
import com.selmetix.mb.client.ext.declare.parameter.LongParameter;
import com.selmetix.mb.client.ext.declare.parameter.ShortParameter;
import com.selmetix.mb.client.ext.declare.parameter.StringParameter;
import com.selmetix.mb.client.ext.declare.parameter.TDateTimeParameter;
import com.selmetix.mb.client.ext.declare.parameter.UIntParameter;
import com.selmetix.mb.client.ext.declare.parameter.UShortParameter;
import com.selmetix.mb.client.intf.IExpo4Logger;

import java.util.Date;

public enum EBindingType {
	BYTE("System.Byte", byte.class, ByteParameter.class), CHAR("System.Char", char.class, CharParameter.class),
	BOOLEAN("System.Boolean", boolean.class, BooleanParameter.class),

	INT16("System.Int16", short.class, ShortParameter.class), INT32("System.Int32", int.class, IntParameter.class), INT64(
			"System.Int64", long.class, LongParameter.class),

	/**
	 * UINT16 and UINT32 have their own wrappers, but UINT64 reuses long, so
	 * getCSharpBindingId("long") yields "System.Int64" because INT64 is declared earlier.
	 */
	UINT16("System.UInt16", UShort.class, UShortParameter.class), UINT32("System.UInt32", UInt.class, UIntParameter.class), UINT64(
			"System.UInt64", long.class, LongParameter.class), 
	
	SINGLE("System.Single", float.class, FloatParameter.class), DOUBLE("System.Double", double.class,
			DoubleParameter.class),

	/**
	 * Arrays of the special string and date types are entries of their own with array parameter
	 * classes, so their ids are found in the base table before any generic array handling.
	 */
	CHAR8DATE("Wind.Comm.Char8Date", Char8Date.class, DateParameter.class), CHAR8DATES(
			"Wind.Comm.Char8Date[]", Char8Date[].class, DateArrayParameter.class),

	DATETIME("System.DateTime", DateTime.class, DateTimeParameter.class), TDATETIME(
			"Wind.Comm.TDateTime", TDateTime.class, TDateTimeParameter.class),

	STRING("System.String", String.class, StringParameter.class), FIXEDSTRING(
			"Wind.Comm.FixedString", FixedString.class, FixedStringParameter.class), FIXEDSTRINGS(
			"Wind.Comm.FixedString[]", FixedString[].class, FixedStringArrayParameter.class), HUGESTRING(
			"Wind.Comm.HugeString", HugeString.class, HugeStringParameter.class), HUGESTRINGS(
			"Wind.Comm.HugeString[]", HugeString[].class, HugeStringArrayParameter.class), 
		
	/**
	 * "System.Byte[]" is a base entry, so byte arrays use ByteArrayParameter rather than an
	 * element-wise array parameter.
	 */
	BYTES("System.Byte[]", byte[].class, ByteArrayParameter.class), 
	
	/**
	 * The J_ entries let Java primitive names act as base keys directly. Each shares its Java
	 * class with an earlier C# entry, except J_Date, so the reverse lookup returns the C# id for
	 * those classes and "Date" for java.util.Date.
	 */
	J_BYTE("byte", byte.class, ByteParameter.class), J_BYTES("byte[]", byte[].class, ByteArrayParameter.class), J_CHAR("char", char.class, CharParameter.class), J_BOOLEAN("boolean", boolean.class, BooleanParameter.class),
	J_SHORT("short", short.class, ShortParameter.class), J_INT("int", int.class, IntParameter.class), J_LONG("long",
			long.class, LongParameter.class), J_FLOAT("float", float.class, FloatParameter.class), J_DOUBLE(
			"double", double.class, DoubleParameter.class), J_Date("Date", Date.class, JDateParameter.class);

	/**
	 * Id matched by the lookups and used as the base-item key.
	 */
	private String bindingId;
	private Class bindingType;
	/**
	 * Parameter class that addOneParameter instantiates through its String-name constructor.
	 */
	private Class paramType;

	private static IExpo4Logger logger = ExpoLogger.getLogger();

	EBindingType(String bindingId, Class bindingType, Class paramType) {
		this.bindingId = bindingId;
		this.bindingType = bindingType;
		this.paramType = paramType;
	}

	public String getBindingId() {
		return this.bindingId;
	}

	public Class getBindingType() {
		return this.bindingType;
	}

	public Class getParamType() {
		return this.paramType;
	}

	/**
	 * Matches ids ignoring case, so "system.Int32" produced by convert2JavaNamespace still finds
	 * INT32; returns null when nothing matches.
	 */
	public static Class getBindingType(String bindingId) {
		for (EBindingType type : EBindingType.values()) {
			if (type.getBindingId().equalsIgnoreCase(bindingId)) {
				return type.getBindingType();
			}
		}
		System.out.println(">>>>>>>>>>>>no found bindingid: " + bindingId);
		
		return null;
	}

	/**
	 * Compares class names rather than Class objects, so a class with the same name from another
	 * loader also counts.
	 */
	public static boolean isBaseType(Class clazz) {
		for (EBindingType type : EBindingType.values()) {
			if (type.getBindingType().getName().equals(clazz.getName())) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Matches Class.getName() ignoring case, e.g. "int" gives "System.Int32" and "[B" gives
	 * "System.Byte[]"; null when no entry uses that class.
	 */
	public static String getCSharpBindingId(String javaBindingId) {

		for (EBindingType type : EBindingType.values()) {
			if (type.getBindingType().getName().equalsIgnoreCase(javaBindingId)) {
				return type.getBindingId();
			}
		}

		return null;
	}
}
