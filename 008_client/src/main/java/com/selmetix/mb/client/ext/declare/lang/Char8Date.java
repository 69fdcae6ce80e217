/*
 * Holds a date as an eight-character yyyyMMdd string in a FixedString of size 8. The Date
 * constructor formats into that string, and getDate parses it back, throwing ParseException when
 * the text doesn't match the pattern.
 */
package com.selmetix.mb.client.ext.declare.lang;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Char8Date extends FixedString{
	public static final int FIXED_SIZE = 8;
	
	/**
	 * Each instance builds its own formatter, because SimpleDateFormat keeps mutable state while
	 * it formats and parses.
	 */
	private DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
	
	public Char8Date(){
		super(FIXED_SIZE);
	}
	
	public Char8Date(String value){
		super(FIXED_SIZE, value);		
	}
	
	public Char8Date(Date date){
		super(FIXED_SIZE);
		value = DATE_FORMAT.format(date);
	}
	
	public Date getDate() throws ParseException{
		return DATE_FORMAT.parse(value);
	}
	
}
