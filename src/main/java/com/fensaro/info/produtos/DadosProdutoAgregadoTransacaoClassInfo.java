/*
 * Registers DadosProdutoAgregadoTransacao with the com.odi store: create builds it through its
 * ClassInfo constructor, and getFields declares produtos, of type DadoVetor, as its only field.
 */
package com.fensaro.info.produtos;

public final class DadosProdutoAgregadoTransacaoClassInfo extends com.odi.ClassInfo {
   public com.odi.IPersistent create() {
      return new com.fensaro.info.produtos.DadosProdutoAgregadoTransacao(this);
   }
   public java.lang.Class getClassDescriptor()
      throws  java.lang.ClassNotFoundException {
         return java.lang.Class.forName("com.fensaro.info.produtos.DadosProdutoAgregadoTransacao");
      }
   public com.odi.Field[] getFields() {
      return fields;
   }
   private static com.odi.Field[] fields = {
      com.odi.Field.createClass("produtos", "com.fensaro.info.tiposGerais.DadoVetor")
   };
}
