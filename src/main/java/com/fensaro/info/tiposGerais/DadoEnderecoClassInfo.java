package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoEnderecoClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoEndereco 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoEnderecoClassInfo extends ClassInfo 
{
   /**
    * Declares one field, valor, as the class com.fensaro.info.tiposGerais.Endereco.
    */
   private static Field[] fields = 
   {
      Field.createClass(
         "valor", "com.fensaro.info.tiposGerais.Endereco")
   }; 

   public DadoEnderecoClassInfo()
   {
   }

   /* This method can be used to create an object of type
    * com.fensaro.info.tiposGerais.DadoEndereco
    */

   public IPersistent create()
   {
      // Builds a DadoEndereco bound to this mapping.
      return new DadoEndereco(this);
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoEndereco'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoEndereco");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
