/*
 * Describes ConjuntoAutorizacao to the com.odi layer: create builds an empty instance through its
 * ClassInfo constructor, and the static fields array names the two persisted fields in the order
 * initializeContents reads them.
 */
package com.fensaro.info.tiposGerais;

public final class ConjuntoAutorizacaoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] fields;

  public com.odi.IPersistent create() {
    return new ConjuntoAutorizacao(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.tiposGerais.ConjuntoAutorizacao");
  }

    public com.odi.Field[] getFields() {
        return fields;
    }

  // static initializer
  static {
    fields = new com.odi.Field[2];
    fields[0] = com.odi.Field.createInt("ODITheHashCode");
    fields[1] =
        com.odi.Field.createInterface
            ("colecao", "com.fensaro.info.tiposGerais.Conjunto");
  }
}
