/*
 * Describes ConfTeclado's two persistent strings to the com.odi layer; their order gives the
 * positions 1 and 2 that ConfTeclado uses, and create builds the instance through its ClassInfo
 * constructor.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfTecladoClassInfo extends ClassInfo {
   private static Field[] fields = new Field[2];
   public IPersistent create()           { return new ConfTeclado(this); }
   public java.lang.Class getClassDescriptor() throws ClassNotFoundException { return java.lang.Class.forName("com.fensaro.info.parametrizacoes.ConfTeclado"); }
   public Field [] getFields()           { return fields; } 

   static {
      fields[0] = Field.createString("teclado");
      fields[1] = Field.createString("layout");
   } 
}
