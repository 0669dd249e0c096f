/*
 * Registers DadosProdutoEspecial with the com.odi store: create builds it through its ClassInfo
 * constructor, and getFields lists its five own persistent fields.
 */
package com.fensaro.info.produtos;

public final class DadosProdutoEspecialClassInfo extends com.odi.ClassInfo {
   public com.odi.IPersistent create() {
      return new com.fensaro.info.produtos.DadosProdutoEspecial(this);
   }
   public java.lang.Class getClassDescriptor()
      throws  java.lang.ClassNotFoundException {
         return java.lang.Class.forName("com.fensaro.info.produtos.DadosProdutoEspecial");
      }
   public com.odi.Field[] getFields() {
      return fields;
   }
   /**
    * The order sets the indices that DadosProdutoEspecial uses, from 1 to 5: descontoAcrescimo is
    * 1 and produto is 5.
    */
   private static com.odi.Field[] fields = {
      com.odi.Field.createClass("descontoAcrescimo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("detalharUnidadesCupom", "com.fensaro.info.tiposGerais.DadoBoolean"),
      com.odi.Field.createClass("descontoAcrescimoPercentual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("tipoDependenciaPreco", "com.fensaro.info.tiposGerais.DadoChar"),
      com.odi.Field.createClass("produto", "com.fensaro.info.tiposGerais.DadoString")
   };
}
