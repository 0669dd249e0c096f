/*
 * Describes DadosPedidoRDM to the ObjectStore runtime; its two fields are numeroCupom (DadoInt)
 * and chaveTransacaoVenda (DadoChaveTransacao).
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class description information for class DadosPedidoRDM.
 */
public final class DadosPedidoRDMClassInfo extends ClassInfo {

   //  Field information.
   private static Field[] fields = new Field[2];


   //  Creates a new instance.
   public IPersistent create() {
      return new DadosPedidoRDM(this);
   }


   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.pedido.DadosPedidoRDM");
   }


   public Field[] getFields() {
      return fields;
   }


   static {
      // Array order gives the 1-based indexes DadosPedidoRDM uses: numeroCupom is index 1 and
      // chaveTransacaoVenda is index 2.
      fields[0] = Field.createClass("numeroCupom", 
               "com.fensaro.info.tiposGerais.DadoInt");
      fields[1] = Field.createClass("chaveTransacaoVenda", 
               "com.fensaro.info.transacoes.DadoChaveTransacao");
   }
}
