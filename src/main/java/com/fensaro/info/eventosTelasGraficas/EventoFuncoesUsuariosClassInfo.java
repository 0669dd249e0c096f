/*
 * ODI metadata for EventoFuncoesUsuarios: create() returns a new instance tied to this descriptor,
 * getClassDescriptor loads the class by name, and getFields returns a shared empty array.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoFuncoesUsuariosClassInfo extends ClassInfo
{
  private static Field[] fields = new Field[0 ];

  public IPersistent create()
  { 
    return new EventoFuncoesUsuarios(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  { 
    return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoFuncoesUsuarios");
  }

  public Field[] getFields()
  { 
    return fields;
  }
}
