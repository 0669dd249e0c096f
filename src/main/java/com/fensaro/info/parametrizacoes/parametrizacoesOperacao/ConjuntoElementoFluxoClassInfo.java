package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes the persistent layout of ConjuntoElementoFluxo.
 */
public final class ConjuntoElementoFluxoClassInfo extends ClassInfo
{
  private static Field [] fields;

  public IPersistent create()
  {
    return new ConjuntoElementoFluxo(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException{return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoElementoFluxo");}

  public Field [] getFields()
  {
    return fields;
  }

  static
  {
    // The stored hash comes first, then the set, matching field numbers 1 and 2 in
    // ConjuntoElementoFluxo.
    fields = new Field [2];
    int i = 0;
    fields[i++] = Field.createInt("ODITheHashCode");
    fields[i++] = Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto");
  }
}
