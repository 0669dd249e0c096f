/*
 * Persistence descriptor for EventoConfComponente. create returns a new instance tied to this
 * descriptor, and getFields returns a shared empty array, so no persistent fields are listed.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoConfComponenteClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];

  public IPersistent create() {
    return new EventoConfComponente(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoConfComponente");
  }

  public Field[] getFields() {
    return fields;
  }
}
