package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoLongClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoLong 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoLongClassInfo extends ClassInfo 
{
   /**
    * Declares one long field, valor.
    */
   private static Field[] fields = 
   {
      Field.createLong(
         "valor")
   }; 

   public DadoLongClassInfo()
   {
   }

   /* This method can be used to create an object of type
    * com.fensaro.info.tiposGerais.DadoLong
    */

   public IPersistent create()
   {
      // Builds a DadoLong bound to this mapping.
      return new DadoLong(this);
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoLong'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoLong");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
