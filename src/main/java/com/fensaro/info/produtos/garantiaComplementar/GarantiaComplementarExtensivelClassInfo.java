/*
 * Describes the persistent layout of the extensible warranty to ObjectStore: its three array
 * fields of booleans, longs and objects, the class to load, and a factory using the constructor
 * that takes a ClassInfo.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class GarantiaComplementarExtensivelClassInfo extends ClassInfo {
  private static Field[] fields = {
    Field.createBooleanArray("atributosBoolean", 1),
    Field.createLongArray("atributosLong", 1),
    Field.createClassArray("atributosObject", "java.lang.Object", 1),
  };

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel");
  }

  public IPersistent create() {
    return new GarantiaComplementarExtensivel(this);
  }

  public Field[] getFields() {
    return fields;
  }
}
