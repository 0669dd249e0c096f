/*
 * Describes ChaveEstadoMacroOperacaoFlat to the com.odi store: create builds empty instances and
 * getFields lists its two string fields.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveEstadoMacroOperacaoFlatClassInfo extends ClassInfo
{
  private static Field [] fields;

  public IPersistent create()
  {
    return new ChaveEstadoMacroOperacaoFlat(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException{return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat");}

  public Field [] getFields()
  {
    return fields;
  }

  static
  {
    // The array order sets the indices initializeContents uses: macroOperacao is 1 and estado is
    // 2.
    fields = new Field [2];
    int i = 0;
    fields[i++] = Field.createString("macroOperacao");
    fields[i++] = Field.createString("estado");
  }
}
