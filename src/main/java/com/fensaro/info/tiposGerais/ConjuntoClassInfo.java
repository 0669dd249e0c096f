/*
 * Metadata for the Conjunto interface: it declares no persistent fields, and create returns null
 * since an interface has no instances of its own.
 */
package com.fensaro.info.tiposGerais;

public final class ConjuntoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] fields;

  public com.odi.IPersistent create() {
    return null;
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tiposGerais.Conjunto");
  }

    public com.odi.Field[] getFields() {
        return fields;
    }

  // static initializer
  static {
    fields = new com.odi.Field[0];
  }
}
