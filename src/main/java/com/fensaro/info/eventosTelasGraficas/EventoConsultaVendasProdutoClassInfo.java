/*
 * Persistence descriptor for EventoConsultaVendasProduto. create makes an instance tied to this
 * descriptor, and getFields returns a shared empty array, so no persistent fields are declared.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoConsultaVendasProdutoClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];

  public IPersistent create() {
    return new EventoConsultaVendasProduto(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoConsultaVendasProduto");
  }

  public Field[] getFields() {
    return fields;
  }
}
