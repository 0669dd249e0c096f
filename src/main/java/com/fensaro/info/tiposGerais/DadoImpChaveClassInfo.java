package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/* Class DadoImpChaveClassInfo
 * -----------------------------
 * This class acts as a class mapping between the persistent object 
 * com.fensaro.info.tiposGerais.DadoImpChave 
 * and the 'real' object to which it refers at runtime. 
 */

public final class DadoImpChaveClassInfo extends ClassInfo 
{
   /**
    * The array is empty because this class has no persistent fields. It must stay in step with
    * DadoImpChave, which reads and writes none.
    */
   private static Field[] fields = new Field[0]; 

   public DadoImpChaveClassInfo()
   {
   }

   /* DadoImpChave is abstract, so no object is created here.
    */

   public IPersistent create()
   {
      // Returns no instance, so callers must handle null.
      return null;
   }

   /* Returns the Class object that represents
    * the real class 'com.fensaro.info.tiposGerais.DadoImpChave'. 
    */

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.tiposGerais.DadoImpChave");
   }

   /* Returns the persistent field descriptions of this class.
    */

   public Field[] getFields() 
   {
      return fields;
   }
}
