/*
 * Describes RecebimentoAPrazo to the com.odi object store: three named field types, a factory for
 * blank instances and the class it stands for.
 */
package com.fensaro.info.recebimentos;

public final class RecebimentoAPrazoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] fields;

  static {
    // Built once at class load; getFields hands out this same array, so every caller shares it.
    fields = new com.odi.Field[] {
       com.odi.Field.createClass("recebimentos", "com.fensaro.info.recebimentos.ConjuntoDadosRecebimento")
      ,com.odi.Field.createClass("entrada", "com.fensaro.info.recebimentos.RecebimentoAVista")
      ,com.odi.Field.createClass("encargoFinanciamento", "com.fensaro.util.CSIBigDecimal")

    };
  }

  /**
   * Builds the instance through its ClassInfo constructor.
   */
  public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.RecebimentoAPrazo(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
     return Class.forName("com.fensaro.info.recebimentos.RecebimentoAPrazo");
  }

  public com.odi.Field[] getFields() {
    return fields;
  }

}
