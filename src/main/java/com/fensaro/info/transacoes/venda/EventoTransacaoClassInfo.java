/*
 * Tells the ObjectStore runtime how EventoTransacao is stored: the hash code, the NSU and the
 * time, plus a factory for empty instances.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoTransacaoClassInfo
  extends ClassInfo
{
  private static Field[] fields = new Field[3];
  

  static
  {
    fields[0] = Field.createInt("ODITheHashCode");
    fields[1] = Field.createString("nsu");
    fields[2] = Field.createClass("hora", "com.fensaro.info.datas.Hora");
  }
  
  public IPersistent create() {
    // Uses the constructor that skips the NSU and time checks, since the stored values are only
    // loaded later.
    return new EventoTransacao(this);
  }
  
  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.venda.EventoTransacao");
  }
  
  public Field[] getFields() {
    return fields;
  }
}
