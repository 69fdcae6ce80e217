/*
 * Class annotation kept at run time, carrying one required type name that reflection can read.
 */
package com.selmetix.mb.client.ext.declare.lang.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExpoData {
	String type();
}
