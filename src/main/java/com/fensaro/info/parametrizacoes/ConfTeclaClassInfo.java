/*
 * Describes ConfTecla to the com.odi persistence layer with four fields; their order gives the
 * positions 1 to 4 that ConfTecla uses, and create builds an instance through the ClassInfo
 * constructor.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfTeclaClassInfo extends ClassInfo {
   private static Field[] fields = new Field[4];
   public IPersistent create()           { return new ConfTecla(this); }
   public java.lang.Class getClassDescriptor() throws ClassNotFoundException { return java.lang.Class.forName("com.fensaro.info.parametrizacoes.ConfTecla"); }
   public Field [] getFields()           { return fields; } 

   static {
      fields[0] = Field.createString("rotuloNumerico");
      fields[1] = Field.createString("rotuloAlfaNumerico");
      // createClass names VetorObject as the stored type, which ConfTecla relies on when it casts
      // the loaded value.
      fields[2] = Field.createClass("paramsAlfaNumerico","com.fensaro.info.tiposGerais.VetorObject");
      fields[3] = Field.createClass("paramsNumerico","com.fensaro.info.tiposGerais.VetorObject");
   } 
}
