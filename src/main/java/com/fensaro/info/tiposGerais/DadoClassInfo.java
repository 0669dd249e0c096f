package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.Dado 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoClassInfo extends ClassInfo 
{
   /**
    * Field order is significant: ODITheHashCode comes before altera. Subclasses that use field
    * index 1 are indexing into their own ClassInfo, not this one.
    */
   private static Field[] fields = 
   {
      Field.createInt(
         "ODITheHashCode"), 
      Field.createBoolean(
         "altera")
   }; 

   public DadoClassInfo()
   {
   }

   /* Dado is not instantiated directly, so no object is created here.
    */

   public IPersistent create()
   {
      // The store gets no instance from this mapping, so any caller of create must handle a null
      // result.
      return null;
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.Dado'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.Dado");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
