/*
 * Describes the persistent layout of FiguraFiscalISSTransacao to the ODI ObjectStore: a single
 * class-typed field, percentualImposto, read and written as number 1. create builds an empty
 * instance through the ClassInfo constructor.
 */
package com.fensaro.info.tributos;

public final
  class FiguraFiscalISSTransacaoClassInfo extends com.odi.ClassInfo
{
  private static com.odi.Field[] fields = {
    com.odi.Field.createClass("percentualImposto", "com.fensaro.info.tributos.PercentualImpostoComCodigoTransacao")
  };

  public FiguraFiscalISSTransacaoClassInfo()
  {
    super();
  }

  public com.odi.IPersistent create()
  {
    return new com.fensaro.info.tributos.FiguraFiscalISSTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.FiguraFiscalISSTransacao");
    }

    public com.odi.Field[] getFields()
  {
    return fields;
  }
}
