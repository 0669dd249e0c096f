/*
 * Describes the stored layout of PlanoNumeroParcelasFixas to the ObjectStore runtime. create
 * builds an empty plan through its ClassInfo constructor, getClassDescriptor loads it by name, and
 * fields lists the parcel set and the fator value in stored order.
 */
package com.fensaro.info.planosPagamentos;

public final class PlanoNumeroParcelasFixasClassInfo extends com.odi.ClassInfo
{
  public com.odi.IPersistent create()
  {
    return new PlanoNumeroParcelasFixas(this);
  }

  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas");
  }

  public com.odi.Field[] getFields()
  {
    return fields;
  }

  private static com.odi.Field[] fields = {
    com.odi.Field.createClass("parcelas", "com.fensaro.info.planosPagamentos.ConjuntoParcela")
   ,com.odi.Field.createClass("fator", "com.fensaro.util.CSIBigDecimal")
  };
}
