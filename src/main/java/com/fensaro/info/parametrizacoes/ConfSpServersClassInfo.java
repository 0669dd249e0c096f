/*
 * Describes ConfSpServers to the com.odi persistence layer: create builds an instance through the
 * ClassInfo constructor, getClassDescriptor loads the class by its name, and getFields lists the
 * ten persistent fields in the order ConfSpServers reads and writes them.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfSpServersClassInfo extends ClassInfo {
   /**
    * Shared by all instances and filled once in the static block; its order sets the position
    * numbers that ConfSpServers uses.
    */
   private static Field[] fields = new Field[10];
   public IPersistent create()           { return new ConfSpServers(this); }
   public java.lang.Class getClassDescriptor() throws ClassNotFoundException { return java.lang.Class.forName("com.fensaro.info.parametrizacoes.ConfSpServers"); }
   public Field [] getFields()           { return fields; } 

   static {
      fields[0] = Field.createDouble("intervalo");
      fields[1] = Field.createString("diretorioJasperReport");
      fields[2] = Field.createString("diretorioCopiaBase");
      fields[3] = Field.createString("diretorioTemplate");
      fields[4] = Field.createString("diretorioReport");
      fields[5] = Field.createString("diretorioRaiz");
      fields[6] = Field.createString("diretorioUploadBase");
      fields[7] = Field.createString("urlImagens");
      fields[8] = Field.createLong("tamanhoMaximoLote");
      fields[9] = Field.createString("nomeEmpresa");
   } 
}
