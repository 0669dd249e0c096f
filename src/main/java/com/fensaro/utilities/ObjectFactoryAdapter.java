/*
 * The argument form delegates to createObject(), which returns null unless a subclass overrides
 * it.
 */
package com.fensaro.utilities;

public class ObjectFactoryAdapter implements ObjectFactory { 
 
    public Object createObject(Object argument) { 
        return createObject(); 
    } 
 
    public Object createObject() { 
        return null; 
    } 
}
