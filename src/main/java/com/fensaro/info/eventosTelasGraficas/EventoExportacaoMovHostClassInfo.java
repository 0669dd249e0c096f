/*
 * Persistence descriptor for EventoExportacaoMovHost. create constructs an instance bound to this
 * descriptor, and getFields hands back a shared empty array, so no persistent fields are listed.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoExportacaoMovHostClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];

  public IPersistent create() {
    return new EventoExportacaoMovHost(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoExportacaoMovHost");
  }

  public Field[] getFields() {
    return fields;
  }
}
