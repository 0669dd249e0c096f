/*
 * Tells the ObjectStore runtime how EventoPisCofins is stored: one class-typed field, and a
 * factory that returns an empty instance.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoPisCofinsClassInfo extends ClassInfo {
  
  private static Field fields[];
  
  static {
    fields = new Field[1];
    // This entry is the field number 1 that EventoPisCofins reads and writes in initializeContents
    // and flushContents.
    fields[0] = Field.createClass("conjuntoInformacoesPisCofins", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins");
  }
  
  public IPersistent create() {
    return new EventoPisCofins(this);
  }
  
  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.venda.EventoPisCofins");
  }
  
  public Field[] getFields() {
    return fields;
  }
}
