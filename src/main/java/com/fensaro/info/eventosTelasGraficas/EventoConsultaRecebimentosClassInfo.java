/*
 * Persistence descriptor for EventoConsultaRecebimentos. create builds a new instance tied to this
 * descriptor, and getFields returns a shared empty array, listing no persistent fields.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoConsultaRecebimentosClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];

  public IPersistent create() {
    return new EventoConsultaRecebimentos(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoConsultaRecebimentos");
  }

  public Field[] getFields() {
    return fields;
  }
}
