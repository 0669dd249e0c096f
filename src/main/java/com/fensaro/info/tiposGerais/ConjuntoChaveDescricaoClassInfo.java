/*
 * Gives the com.odi layer what it needs to rebuild ConjuntoChaveDescricao: create returns an empty
 * instance, getClassDescriptor loads the class by name, and fields lists the hash code and the
 * CSIVector in slot order.
 */
package com.fensaro.info.tiposGerais;

public final class ConjuntoChaveDescricaoClassInfo extends com.odi.ClassInfo {
  private static com.odi.Field[] fields;

  public com.odi.IPersistent create() {
    return new ConjuntoChaveDescricao(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tiposGerais.ConjuntoChaveDescricao");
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
