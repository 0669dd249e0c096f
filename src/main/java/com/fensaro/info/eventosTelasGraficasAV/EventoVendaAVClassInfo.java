/*
 * Describes EventoVendaAV to the com.odi layer: create calls the ClassInfo constructor,
 * getClassDescriptor loads the class by name, and getFields returns an empty array.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoVendaAVClassInfo extends ClassInfo  {
   public IPersistent create() {
      return new EventoVendaAV(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException{
      return Class.forName("com.fensaro.info.eventosTelasGraficasAV.EventoVendaAV")  ;
   }

   /**
    * The shared empty array means no EventoVendaAV field is declared here.
    */
   private static Field[] fields = new Field[0];

   public Field[] getFields() {
      return fields;
   }
}
