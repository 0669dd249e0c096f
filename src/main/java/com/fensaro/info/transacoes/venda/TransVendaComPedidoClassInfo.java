/*
 * Tells the com.odi layer that TransVendaComPedido persists one field, pedidosProcessados of type
 * ConjuntoString, and builds empty instances through that class's ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.Field;

/**
 * ODI utility class. Not intended for direct use.
 * @hidden
 */
public final class TransVendaComPedidoClassInfo extends com.odi.ClassInfo {
      private static Field[] fields;
      static {
        fields = new Field[1];
        fields[0] =
          com.odi.Field.createClass("pedidosProcessados", "com.fensaro.info.tiposGerais.ConjuntoString");
      }
    /**
     * create() requires TransVendaComPedido to have a constructor that takes a ClassInfo.
     */
    public com.odi.IPersistent create() { return new TransVendaComPedido(this); }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    { return java.lang.Class.forName("com.fensaro.info.transacoes.venda.TransVendaComPedido"); }
    public com.odi.Field[] getFields() { return fields; }
}
