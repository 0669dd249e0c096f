/*
 * Describes TransacaoPedido's persistent layout to ObjectStore as one class-typed field, pedido,
 * of type PedidoVenda, and finds the class by name.
 */
package com.fensaro.info.transacoes.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoPedidoClassInfo
	extends ClassInfo
{
	private static Field[] fields =
		new Field[]
			{
				Field.createClass("pedido", "com.fensaro.info.pedido.PedidoVenda")
			};

	public IPersistent create()
	{
	return null;
}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.pedido.TransacaoPedido");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
