/*
 * Tells the ObjectStore runtime how EventoSeguro is stored: two strings, a CSIBigDecimal and two
 * ints, plus a factory for empty instances.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoSeguroClassInfo extends ClassInfo {
  
  private static Field fields[];
  
  static 
  {
    // The order here sets the numbers 1 to 5 used in EventoSeguro, so reordering or inserting
    // entries shifts every field.
    fields = new Field[5];
    fields[0] = Field.createString("codigoSeguro");
    fields[1] = Field.createClass("valorSeguro", "com.fensaro.util.CSIBigDecimal");
    fields[2] = Field.createString("vendedorSeguro");
    fields[3] = Field.createInt("plano");
    fields[4] = Field.createInt("recebimento");
  }

  public IPersistent create() {
    return new EventoSeguro(this);
  }

  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.venda.EventoSeguro");
  }

  public Field[] getFields() {
    return fields;
  }
}
