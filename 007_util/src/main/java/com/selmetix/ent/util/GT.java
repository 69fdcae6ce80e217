/*
 * Builds an anonymous Guava TypeToken subclass for T and returns its type cast to Class.
 */
package com.selmetix.ent.util;

import java.lang.reflect.Type;

import com.google.common.reflect.TypeToken;

public final class GT {
	public static final <T> Class<T> getGenericClass() {
		Type type = new TypeToken<T>() {
		}.getType();
		return (Class<T>) type;
	}
}
