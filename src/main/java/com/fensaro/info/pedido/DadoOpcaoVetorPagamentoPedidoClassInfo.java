/*
 * Describes DadoOpcaoVetorPagamentoPedido to the ObjectStore runtime: create builds an instance
 * bound to this descriptor.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class description information for class DadoOpcaoVetorPagamentoPedido.
 */
public final class DadoOpcaoVetorPagamentoPedidoClassInfo extends ClassInfo {

   //  Field information.
   private static Field[] fields = new Field[1];


   //  Creates a new instance.
   public IPersistent create() {
      return new DadoOpcaoVetorPagamentoPedido(this);
   }


   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido");
   }


   public Field[] getFields() {
      return fields;
   }


   static {
      // This single slot is read and written as index 1 by DadoOpcaoVetorPagamentoPedido and holds
      // a DadoPagamentoPedido reference.
      fields[0] = Field.createClass("pagamentoPedido",
               "com.fensaro.info.pedido.DadoPagamentoPedido");
   }
}
