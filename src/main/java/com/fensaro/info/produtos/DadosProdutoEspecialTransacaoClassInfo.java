/*
 * Registers DadosProdutoEspecialTransacao with the com.odi store: create builds it through its
 * ClassInfo constructor, and getFields lists its three persistent fields.
 */
package com.fensaro.info.produtos;

public final class DadosProdutoEspecialTransacaoClassInfo extends com.odi.ClassInfo {
   public com.odi.IPersistent create() {
      return new com.fensaro.info.produtos.DadosProdutoEspecialTransacao(this);
   }
   public java.lang.Class getClassDescriptor()
      throws  java.lang.ClassNotFoundException {
         return java.lang.Class.forName("com.fensaro.info.produtos.DadosProdutoEspecialTransacao");
      }
   public com.odi.Field[] getFields() {
      return fields;
   }
   /**
    * The order sets the indices that DadosProdutoEspecialTransacao uses: descontoAcrescimo 1,
    * descontoAcrescimoPercentual 2, produto 3.
    */
   private static com.odi.Field[] fields = {
      com.odi.Field.createClass("descontoAcrescimo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("descontoAcrescimoPercentual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("produto", "com.fensaro.info.tiposGerais.DadoString")
   };
}
