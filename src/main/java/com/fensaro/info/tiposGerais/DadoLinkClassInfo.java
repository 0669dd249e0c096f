package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoLinkClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoLink 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoLinkClassInfo extends ClassInfo 
{
   /**
    * Declares one int field, identificador.
    */
   private static Field[] fields = 
   {
      Field.createInt(
         "identificador")
   }; 

   public DadoLinkClassInfo()
   {
   }

   /* This method can be used to create an object of type
    * com.fensaro.info.tiposGerais.DadoLink
    */

   public IPersistent create()
   {
      // Builds a DadoLink bound to this mapping. This path does not set the -1 default.
      return new DadoLink(this);
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoLink'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoLink");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
