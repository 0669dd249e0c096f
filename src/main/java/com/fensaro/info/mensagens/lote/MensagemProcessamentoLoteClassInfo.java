/*
 * Describes the stored layout of MensagemProcessamentoLote to the object store, and builds blank
 * instances through its ClassInfo constructor so they can be loaded.
 */
package com.fensaro.info.mensagens.lote;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemProcessamentoLoteClassInfo extends ClassInfo {
  /**
   * The position in this array gives the index numbers used by initializeContents and
   * flushContents, starting at 1.
   */
  private static Field[] fields = { 
    Field.createInt("ODITheHashCode"), 
    Field.createClassArray("infoLotes", "com.fensaro.info.lotes.InfoLote", (short) 1),
    Field.createBoolean("loteVazio")};

  public IPersistent create() {
    return new MensagemProcessamentoLote(this);
  }

  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.mensagens.lote.MensagemProcessamentoLote");
  }

  public Field[] getFields() {
    return fields;
  }
}
