/*
 * Registers ItemPedidoTransacao with the persistence layer: one class-typed field, formaEntrega,
 * at position 1, and empty instances built through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ItemPedidoTransacaoClassInfo extends ClassInfo
{

static private Field[] fields = new Field[] {
		Field.createClass("formaEntrega", "com.fensaro.info.pedido.FormaEntrega")
	};

  public IPersistent create()
  {
    return new ItemPedidoTransacao(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.transacoes.venda.ItemPedidoTransacao");
  }

  public Field[] getFields()
  {
     return fields;
  }

}
