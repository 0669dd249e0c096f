/*
 * Object creation contract; ObjectPool calls only the no-argument form.
 */
package com.fensaro.utilities;

  
public interface ObjectFactory {

    Object createObject(Object argument); 

    Object createObject(); 
}
