package com.fensaro.info.constantes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class provides a constructor
 * for "Constante" ODI Persistent objects.
 */
public final class ConstanteClassInfo extends ClassInfo {

// ODI Field Descriptions for the class com.fensaro.info.constantes.Constante
   private static Field[] fields = {
      Field.createString("codigo"),
      Field.createString("descricao")
   };



   public IPersistent create() {
      // Uses the ClassInfo constructor, which leaves both fields null until initializeContents
      // fills them.
      return new Constante(this);
   }



   /**
    * The class name string must stay in step with the package and name of Constante, because a
    * rename only shows up at run time as ClassNotFoundException.
    */
   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.constantes.Constante");
   }



   public Field[] getFields() {
      return fields;
   }

}
