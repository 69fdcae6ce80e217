/*
 * Field annotation kept at run time, so reflection can read its type name ("String" by default)
 * and its fixed size (0 by default).
 */
package com.selmetix.mb.client.ext.declare.lang.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataField {
	String type() default "String";
	int fixSize() default 0;
}
