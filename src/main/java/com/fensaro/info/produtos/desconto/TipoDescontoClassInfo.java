/*
 * Registers the persistent shape of TipoDesconto: the fields array makes tipoDesconto slot 1 and
 * tipoDescricao slot 2, matching the slot numbers TipoDesconto uses, and create builds instances
 * through its ClassInfo constructor.
 */
package com.fensaro.info.produtos.desconto;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TipoDescontoClassInfo extends ClassInfo
{
	private static Field[] fields = { Field.createString("tipoDesconto"),
			Field.createString("tipoDescricao") };

	public IPersistent create() {
		return new TipoDesconto(this);
	}

	public java.lang.Class getClassDescriptor()
			throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.desconto.TipoDesconto");
	}

	public Field[] getFields() {
		return fields;
	}

}
