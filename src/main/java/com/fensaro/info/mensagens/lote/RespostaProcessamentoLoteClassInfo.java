/*
 * Tells the object store the seven stored fields of RespostaProcessamentoLote and their types, and
 * creates blank instances through the ClassInfo constructor for initializeContents to fill.
 */
package com.fensaro.info.mensagens.lote;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RespostaProcessamentoLoteClassInfo extends ClassInfo {
  /**
   * The order here fixes the index numbers used in initializeContents and flushContents:
   * ODITheHashCode is 1 and baseLote is 7.
   */
  private static Field[] fields = { 
    Field.createInt("ODITheHashCode"), 
    Field.createString("idLote"), 
    Field.createInt("numLote"), 
    Field.createClass("dataLote", "com.fensaro.info.datas.Data"), 
    Field.createClass("transacaoErro",
                      "com.fensaro.info.transacoes.erro.TransacaoErro"), 
    Field.createBoolean("loteProcessado"), 
    Field.createInt("baseLote") };

  public IPersistent create() {
    return new RespostaProcessamentoLote(this);
  }

  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.mensagens.lote.RespostaProcessamentoLote");
  }

  public Field[] getFields() {
    return fields;
  }
}
