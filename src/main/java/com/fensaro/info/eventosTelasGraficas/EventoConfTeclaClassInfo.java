/*
 * Persistence descriptor for EventoConfTecla. create builds an instance bound to this descriptor,
 * and getFields exposes a shared empty field array for it.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoConfTeclaClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];

  public IPersistent create() {
    return new EventoConfTecla(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoConfTecla");
  }

  public Field[] getFields() {
    return fields;
  }
}
