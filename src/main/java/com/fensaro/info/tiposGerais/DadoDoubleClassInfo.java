package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoDoubleClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoDouble 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoDoubleClassInfo extends ClassInfo 
{
   /**
    * Declares one double field named valor.
    */
   private static Field[] fields = 
   {
      Field.createDouble(
         "valor")
   }; 

   public DadoDoubleClassInfo()
   {
   }

   /* This method can be used to create an object of type
    * com.fensaro.info.tiposGerais.DadoDouble
    */

   public IPersistent create()
   {
      // Builds a DadoDouble bound to this mapping.
      return new DadoDouble(this);
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoDouble'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoDouble");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
