/*
 * Describes DadoPagamentoPedido to the ObjectStore runtime, with one field, recebimento, of type
 * DadoRecebimento.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class description information for class DadoPagamentoPedido.
 */
public final class DadoPagamentoPedidoClassInfo extends ClassInfo {

   //  Field information.
   private static Field[] fields = new Field[1];


   //  Creates a new instance.
   public IPersistent create() {
      return new DadoPagamentoPedido(this);
   }


   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.pedido.DadoPagamentoPedido");
   }


   public Field[] getFields() {
      return fields;
   }


   static {
      // fields[0] is read and written as index 1 by DadoPagamentoPedido.initializeContents and
      // flushContents.
      fields[0] = Field.createClass("recebimento",
               "com.fensaro.info.recebimentos.DadoRecebimento");
   }
}
