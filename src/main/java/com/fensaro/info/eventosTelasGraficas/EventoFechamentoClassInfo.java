/*
 * ODI metadata for EventoFechamento: create() builds an instance bound to this descriptor,
 * getClassDescriptor loads the class by name, and getFields reports no persistent fields.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoFechamentoClassInfo extends ClassInfo
{
  private static Field[] fields = new Field[0 ];

  public IPersistent create()
  { 
    return new EventoFechamento(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  { 
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoFechamento");
  }

  public Field[] getFields()
  { 
    return fields;
  }
}
