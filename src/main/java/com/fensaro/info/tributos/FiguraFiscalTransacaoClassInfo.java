/*
 * Describes the persistent layout of FiguraFiscalTransacao: five fields in the order hash code,
 * codigo, localFiscal, tipo and situacaoTributaria, which the base class reads and writes as
 * numbers 1 to 5. create returns null because the described class is abstract.
 */
package com.fensaro.info.tributos;

public final
  class FiguraFiscalTransacaoClassInfo extends com.odi.ClassInfo
{
  private static com.odi.Field[] fields = {
    com.odi.Field.createInt(   "ODITheHashCode" ),
    com.odi.Field.createString(   "codigo" ),
    com.odi.Field.createClass(   "localFiscal", "com.fensaro.info.tributos.LocalFiscalTransacao" ),
    com.odi.Field.createString(   "tipo" ),
    com.odi.Field.createString(   "situacaoTributaria" )
  };

  public FiguraFiscalTransacaoClassInfo()
  {
    super();
  }

  public com.odi.IPersistent create()
  {
    return null;
  }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.FiguraFiscalTransacao");
    }

    public com.odi.Field[] getFields()
  {
    return fields;
  }
}
