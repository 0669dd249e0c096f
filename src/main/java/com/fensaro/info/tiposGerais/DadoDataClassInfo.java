package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoDataClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoData 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoDataClassInfo extends ClassInfo 
{
   /**
    * Declares the single persistent field valor as the class com.fensaro.info.datas.Data. Index 1 in
    * DadoData refers to this entry.
    */
   private static Field[] fields = 
   {
      Field.createClass(
         "valor", 
                 "com.fensaro.info.datas.Data"), 
   }; 

   public DadoDataClassInfo()
   {
   }

   /* This method can be used to create an object of type
    * com.fensaro.info.tiposGerais.DadoData
    */

   public IPersistent create()
   {
      // Passes this mapping to the DadoData constructor used by the store.
      return new DadoData(this);
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoData'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoData");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
