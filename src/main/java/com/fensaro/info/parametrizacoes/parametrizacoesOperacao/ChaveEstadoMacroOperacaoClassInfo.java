/*
 * Describes ChaveEstadoMacroOperacao to the com.odi store: create builds an empty instance through
 * its ClassInfo constructor, and getFields lists the persistent fields.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveEstadoMacroOperacaoClassInfo extends ClassInfo
{
  private static Field [] fields;

  public IPersistent create()
  {
    return new ChaveEstadoMacroOperacao(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException{return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao");}

  public Field [] getFields()
  {
    return fields;
  }

  static
  {
    // This order fixes the indices that initializeContents and flushContents use: estadoAtual is 1
    // and macroOperacao is 2.
    fields = new Field [2];
    int i = 0;
    fields[i++] = Field.createClass("estadoAtual", "com.fensaro.info.parametrizacoes.Estado");
    fields[i++] = Field.createString("macroOperacao");
  }
}
