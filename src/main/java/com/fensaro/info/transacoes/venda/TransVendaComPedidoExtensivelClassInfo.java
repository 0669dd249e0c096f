/*
 * Tells the com.odi layer that TransVendaComPedidoExtensivel persists three array fields, holding
 * booleans, longs and Objects, and builds empty instances through that class's ClassInfo
 * constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.Field;

/**
 * ODI utility class. Not intended for direct use.
 * @hidden
 */
public final class TransVendaComPedidoExtensivelClassInfo extends com.odi.ClassInfo {
      private static Field[] fields;
      static {
        fields = new Field[3];
        fields[0] =
          com.odi.Field.createBooleanArray("atributosBooleanos", 1);
        fields[1] =
          com.odi.Field.createLongArray("atributosLong", 1);
        fields[2] =
          com.odi.Field.createClassArray("atributosObject", "java.lang.Object", 1);
      }
    /**
     * getClassDescriptor resolves the class by name and declares ClassNotFoundException for the
     * case where that name does not load.
     */
    public com.odi.IPersistent create() { return new TransVendaComPedidoExtensivel(this); }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    { return java.lang.Class.forName("com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel"); }
    public com.odi.Field[] getFields() { return fields; }
}
