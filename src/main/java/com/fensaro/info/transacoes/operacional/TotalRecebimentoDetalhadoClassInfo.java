/*
 * Describes the persistent layout of TotalRecebimentoDetalhado for the com.odi store: a single
 * string field, tipoDeOperacao, which that class reads and writes at index 1; create() builds the
 * empty instance.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.Field;

public final class TotalRecebimentoDetalhadoClassInfo extends com.odi.ClassInfo
{
  private static Field[] fields = { 
    com.odi.Field.createString("tipoDeOperacao") 
  };

  public com.odi.IPersistent create() { 
    return new TotalRecebimentoDetalhado(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado");
  }

  public Field[] getFields() { 
    return fields;
  }
}
