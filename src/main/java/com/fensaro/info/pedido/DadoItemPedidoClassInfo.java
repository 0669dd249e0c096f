/*
 * Describes DadoItemPedido to the ObjectStore runtime, which calls create to get an instance tied
 * to this descriptor and reads its eight field slots from getFields.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoItemPedidoClassInfo extends ClassInfo {

   //  Field information.
   private static Field[] fields = new Field[8];


   //  Creates a new instance.
   public IPersistent create() {
      return new DadoItemPedido(this);
   }


   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.pedido.DadoItemPedido");
   }


   /**
    * Returns the shared static array itself, not a copy.
    */
   public Field[] getFields() {
      return fields;
   }


   static {
      // Slot order must match the 1-based indexes used by DadoItemPedido.initializeContents and
      // flushContents: fields[0] is index 1 (numeroItem) and fields[7] is index 8
      // (descontoRateado), so reordering only one side would load values into the wrong
      // properties.
      fields[0] = Field.createClass("numeroItem", 
               "com.fensaro.info.tiposGerais.DadoString");
      fields[1] = Field.createClass("item", 
               "com.fensaro.info.transacoes.venda.DadoItemTransacao");
      fields[2] = Field.createClass("formaEntrega", 
               "com.fensaro.info.pedido.DadoFormaEntrega");
      fields[3] = Field.createClass("vendedor", 
               "com.fensaro.info.tiposGerais.DadoChaveString");
      fields[4] = Field.createClass("nomeVendedor", 
               "com.fensaro.info.tiposGerais.DadoString");
      fields[5] = Field.createClass("montadora", 
               "com.fensaro.info.tiposGerais.DadoImpChave");
      fields[6] = Field.createClass("descontoItem", 
               "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
      fields[7] = Field.createClass("descontoRateado", 
               "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
   }
}
