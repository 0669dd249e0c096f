/*
 * ODI metadata for EventoFiguraFiscalIPI: create() returns a new instance tied to this descriptor,
 * getClassDescriptor loads the class by name, and getFields returns a shared empty array.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoFiguraFiscalIPIClassInfo extends ClassInfo
{
  private static Field[] fields = new Field[0 ];

  public IPersistent create()
  { 
    return new EventoFiguraFiscalIPI(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  { 
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoFiguraFiscalIPI");
  }

  public Field[] getFields()
  { 
    return fields;
  }
}
