/*
 * Creates pooled objects, with or without an arguments object.
 */
package com.fensaro.utilities.pool;

interface ObjectFactory {
	
	public Object createObject(Object arguments);
	public Object createObject();

}
