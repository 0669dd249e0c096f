/*
 * Lets the com.odi layer rebuild ConjuntoChaveInteira: create hands back an empty instance,
 * getClassDescriptor resolves the class by name, and fields declares the hash code and the
 * CSIVector in slot order.
 */
package com.fensaro.info.tiposGerais;

public final class ConjuntoChaveInteiraClassInfo extends com.odi.ClassInfo {
  private static com.odi.Field[] fields;

  public com.odi.IPersistent create() {
    return new ConjuntoChaveInteira(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tiposGerais.ConjuntoChaveInteira");
  }

    public com.odi.Field[] getFields() {
        return fields;
    }

  // static initializer
  static {
    fields = new com.odi.Field[2];
    fields[0] = com.odi.Field.createInt("ODITheHashCode");
    fields[1] =
        com.odi.Field.createClass
            ("elementos", "com.fensaro.util.CSIVector");
  }
}
