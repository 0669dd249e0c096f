/*
 * Tells the ObjectStore runtime how EventoInformacoesConsorcio is stored: one class-typed field,
 * and a factory that builds an empty instance for initializeContents to fill.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoInformacoesConsorcioClassInfo extends ClassInfo {
  
  private static Field fields[];
  
  static {
    fields = new Field[1];
    // This entry is field number 1 in EventoInformacoesConsorcio's getClassField and setClassField
    // calls, so its position must not move.
    fields[0] = Field.createClass("infoConsorcio", "com.fensaro.info.transacoes.InformacoesConsorcio");
  }
  
  public IPersistent create() {
    return new EventoInformacoesConsorcio(this);
  }
  
  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.venda.EventoInformacoesConsorcio");
  }
  
  public Field[] getFields() {
    return fields;
  }
}
