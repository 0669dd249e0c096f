/*
 * Lets com.odi create TransacaoAlteracaoPedido instances through their ClassInfo constructor and
 * resolve the class by name; its empty field array declares no persistent fields for this class.
 */
package com.fensaro.info.transacoes.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoAlteracaoPedidoClassInfo extends ClassInfo {
  private static Field[] fields = new Field[0];
  public IPersistent create(){return new TransacaoAlteracaoPedido(this);}
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido");
  }
  public Field[] getFields() { return fields; }
}
