/*
 * Declares only the string field pdv, which ResumoPerformancePDV itself reads and writes at index
 * 1; create returns an empty instance for the persistence layer to fill.
 */
package com.fensaro.info.consultas;

import com.odi.Field;

public final class ResumoPerformancePDVClassInfo
   extends com.odi.ClassInfo
{
   private static com.odi.Field[] fields = new Field[1];
   
   static
   {
      fields[0] = Field.createString("pdv");
   };
   
   public com.odi.IPersistent create()
   {
      return new ResumoPerformancePDV(this);
   }
   
   public Class getClassDescriptor()
     throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.consultas.ResumoPerformancePDV");
   }
   
   public com.odi.Field[] getFields()
   {
      return fields;
   }
}
