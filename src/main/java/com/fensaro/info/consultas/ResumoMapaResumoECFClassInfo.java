/*
 * Describes to the com.odi persistence layer how a ResumoMapaResumoECF is stored: seven named
 * fields with their stored kinds, a factory that builds an empty instance, and the runtime class
 * it belongs to.
 */
package com.fensaro.info.consultas;

import com.odi.Field;

public final class ResumoMapaResumoECFClassInfo
   extends com.odi.ClassInfo
{
   /**
    * Filled once by the static block below; each slot pairs a field name with a long, string or
    * class kind.
    */
   private static com.odi.Field[] fields = new Field[7];
   
   static
   {
      fields[0] = Field.createLong("numero");
      fields[1] = Field.createClass("dataGeracao","com.fensaro.info.datas.Data");
      fields[2] = Field.createString("empresa");
      fields[3] = Field.createClass("enderecoLoja", "com.fensaro.info.tiposGerais.Endereco");
      fields[4] = Field.createString("caeLoja");
      fields[5] = Field.createString("inscricaoEstadualLoja");
      fields[6] = Field.createClass("cgcLoja", "com.fensaro.info.identificacoes.CGC");
   };
   
   public com.odi.IPersistent create()
   {
      return new ResumoMapaResumoECF(this);
   }
   
   public Class getClassDescriptor()
     throws ClassNotFoundException
   {
      // Looked up by its full name on each call.
      return Class.forName("com.fensaro.info.consultas.ResumoMapaResumoECF");
   }
   
   public com.odi.Field[] getFields()
   {
      return fields;
   }
}
