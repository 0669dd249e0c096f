/*
 * Describes the persistent layout of DadoInfoItemProdutos to the ObjectStore runtime: create
 * builds an instance bound to this descriptor, and the static block registers its one field,
 * tabelaItens, as a DadoVetor reference.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoInfoItemProdutosClassInfo extends ClassInfo {

   //  Field information.
   private static Field[] fields = new Field[1];


   //  Creates a new instance.
   public IPersistent create() {
      return new DadoInfoItemProdutos(this);
   }


   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.pedido.DadoInfoItemProdutos");
   }


   public Field[] getFields() {
      return fields;
   }


   static {
      fields[0] = Field.createClass("tabelaItens", 
               "com.fensaro.info.tiposGerais.DadoVetor");
   }
}
