/*
 * Tells the com.odi layer the seven persistent fields of TransacaoCancAnulaDevTroca
 * (pedidosProcessados, troco, numeroCupom, tipoCupom, eventos, clienteTransacao and
 * chaveTransacaoOriginal) and builds empty instances through that class's ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.Field;

/**
 * ODI utility class. Not intended for direct use.
 * @hidden
 */
public final class TransacaoCancAnulaDevTrocaClassInfo extends com.odi.ClassInfo {
      private static Field[] fields;
      static {
        // Only numeroCupom and tipoCupom are int or String fields; the other five are declared
        // with createClass, with the named class as their stored type.
        fields = new Field[7];
        fields[0] =
          com.odi.Field.createClass("pedidosProcessados", "com.fensaro.info.tiposGerais.ConjuntoString");
        fields[1] =
          com.odi.Field.createClass("troco", "com.fensaro.info.transacoes.venda.Troco");
        fields[2] =
          com.odi.Field.createInt("numeroCupom");
        fields[3] =
          com.odi.Field.createString("tipoCupom");
        fields[4] =
          com.odi.Field.createClass("eventos", "com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao");
        fields[5] =
          com.odi.Field.createClass("clienteTransacao", "com.fensaro.info.clientes.ClienteTransacao");
        fields[6] =
          com.odi.Field.createClass("chaveTransacaoOriginal", "com.fensaro.info.transacoes.ChaveTransacao");
      }
    public com.odi.IPersistent create() { return new TransacaoCancAnulaDevTroca(this); }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    { return java.lang.Class.forName("com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca"); }
    public com.odi.Field[] getFields() { return fields; }
}
