package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoChaveStringClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoChaveString 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoChaveStringClassInfo extends ClassInfo 
{
   /**
    * The descriptor lists a single field, chaveString, declared as the class
    * com.fensaro.info.tiposGerais.ChaveString. Position and type here must match what DadoChaveString
    * reads and writes in its persistence methods.
    */
   private static Field[] fields = 
   {
      Field.createClass("chaveString", "com.fensaro.info.tiposGerais.ChaveString")
   }; 

   public DadoChaveStringClassInfo()
   {
   }

   /* This method can be used to create an object of type
    * com.fensaro.info.tiposGerais.DadoChaveString
    */

   public IPersistent create()
   {
      // Builds the object through the ClassInfo constructor, which hands this mapping to the Dado
      // superclass.
      return new DadoChaveString(this);
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoChaveString'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoChaveString");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
