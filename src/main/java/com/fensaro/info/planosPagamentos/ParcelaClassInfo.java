/*
 * Describes the stored layout of Parcela to the ObjectStore runtime. create builds an empty
 * Parcela through its ClassInfo constructor, getClassDescriptor loads the class by name, and
 * fields lists the stored fields in order: an int hash, valor, numero and venceEm.
 */
package com.fensaro.info.planosPagamentos;

public final class ParcelaClassInfo extends com.odi.ClassInfo
{
  public com.odi.IPersistent create()
  {
    return new Parcela(this);
  }

  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.planosPagamentos.Parcela");
  }

  public com.odi.Field[] getFields()
  {
    return fields;
  }

  private static com.odi.Field[] fields = {
    com.odi.Field.createInt("ODITheHashCode")
   ,com.odi.Field.createClass("valor", "com.fensaro.util.CSIBigDecimal")
   ,com.odi.Field.createInt("numero")
   ,com.odi.Field.createClass("venceEm", "com.fensaro.info.datas.Vencimento")
  };
}
