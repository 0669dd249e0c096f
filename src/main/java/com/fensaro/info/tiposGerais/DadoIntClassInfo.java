package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoIntClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoInt 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoIntClassInfo extends ClassInfo 
{
   /**
    * Order matters: valor is index 1 and descricao is index 2.
    */
   private static Field[] fields = 
   {
      Field.createInt(
         "valor"), 
      Field.createString(
         "descricao")
   }; 

   public DadoIntClassInfo()
   {
   }

   /* This method can be used to create an object of type
    * com.fensaro.info.tiposGerais.DadoInt
    */

   public IPersistent create()
   {
      // Builds a DadoInt bound to this mapping.
      return new DadoInt(this);
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoInt'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoInt");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
