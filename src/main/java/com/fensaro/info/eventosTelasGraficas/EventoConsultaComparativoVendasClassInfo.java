/*
 * Persistence descriptor for EventoConsultaComparativoVendas. create yields an instance bound to
 * this descriptor, and getFields returns a shared empty array, meaning no persistent fields are
 * declared for it.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoConsultaComparativoVendasClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];

  public IPersistent create() {
    return new EventoConsultaComparativoVendas(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoConsultaComparativoVendas");
  }

  public Field[] getFields() {
    return fields;
  }
}
