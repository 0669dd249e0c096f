/*
 * Describes the stored layout of PlanoAVista to the ObjectStore runtime. create builds an empty
 * plan through its ClassInfo constructor, and fields gives formaRecebimento, linkEntrada and
 * permiteMultiplasFormas, in the order that matches indexes 1 to 3 used by PlanoAVista.
 */
package com.fensaro.info.planosPagamentos;

public final class PlanoAVistaClassInfo extends com.odi.ClassInfo
{
  public com.odi.IPersistent create()
  {
    return new PlanoAVista(this);
  }

  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.planosPagamentos.PlanoAVista");
  }

  public com.odi.Field[] getFields()
  {
    return fields;
  }

  private static com.odi.Field[] fields = {
    com.odi.Field.createClass("formaRecebimento", "com.fensaro.info.recebimentos.ConjuntoFormasRecebimento")
   ,com.odi.Field.createClass("linkEntrada", "com.fensaro.info.planosPagamentos.ConjuntoEntrada")
   ,com.odi.Field.createBoolean("permiteMultiplasFormas")
  };
}
