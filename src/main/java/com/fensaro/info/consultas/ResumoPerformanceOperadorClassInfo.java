/*
 * Describes the ten persisted fields of ResumoPerformanceOperador, so the persistence layer can
 * build an empty instance with create and then fill it through initializeContents.
 */
package com.fensaro.info.consultas;

import com.odi.Field;

public final class ResumoPerformanceOperadorClassInfo
   extends com.odi.ClassInfo
{
   private static com.odi.Field[] fields = new Field[10];
   
   static
   {
	 // Slot i is read and written as index i+1, so codOperador is index 1 and tempoTrabalho is
	 // index 10.
	 fields[0] = Field.createClass("codOperador", "com.fensaro.info.tiposGerais.ChaveString");
	 fields[1] = Field.createLong("qtdCliente");
     fields[2] = Field.createClass("qtdItens","com.fensaro.util.CSIBigDecimal");
	 fields[3] = Field.createLong("qtdRegistrados");
	 // createInt pairs with the getIntField and setIntField calls for quantidadeErro.
	 fields[4] = Field.createInt("quantidadeErro");
	 fields[5] = Field.createLong("tempoOcioso");
	 fields[6] = Field.createLong("tempoPagamento");
	 fields[7] = Field.createLong("tempoPausa");
	 fields[8] = Field.createLong("tempoSessao");
	 fields[9] = Field.createLong("tempoTrabalho");
   };
   
   public com.odi.IPersistent create()
   {
      return new ResumoPerformanceOperador(this);
   }
   
   public Class getClassDescriptor()
     throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.consultas.ResumoPerformanceOperador");
   }
   
   public com.odi.Field[] getFields()
   {
      return fields;
   }
}
