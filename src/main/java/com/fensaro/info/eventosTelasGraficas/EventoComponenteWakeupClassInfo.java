/*
 * Describes EventoComponenteWakeup to the com.odi persistence layer. create builds an instance
 * bound to this descriptor, and getFields reports no persistent fields because the shared array is
 * empty.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoComponenteWakeupClassInfo extends ClassInfo
  {
    private static Field[] fields = new Field[0];

    public IPersistent create()
    {
      return new EventoComponenteWakeup(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
      return Class.forName("com.fensaro.info.eventosTelasGraficas.EventoComponenteWakeup");
    }

    public Field[] getFields()
    {
      return fields;
    }
  }
