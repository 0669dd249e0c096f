/*
 * Both methods reach the no-argument one, which returns null unless overridden.
 */
package com.fensaro.utilities.pool;

public class ObjectFactoryAdapter
	implements ObjectFactory {

	public Object createObject(Object arguments) {
		return createObject();
	}

	public Object createObject() {
		return null;
	}

}
