/*
 * Describes ConjuntoTipoPrecoVenda to the com.odi store. create calls the ClassInfo constructor to
 * get a hollow instance, and the fields array fixes the order that initializeContents and
 * flushContents use.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTipoPrecoVendaClassInfo extends ClassInfo
{
	public IPersistent create() {
		return new ConjuntoTipoPrecoVenda(this);
	}

	private static Field[] fields;
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ConjuntoTipoPrecoVenda");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		// Array slot n becomes field index n+1 in ConjuntoTipoPrecoVenda, so the hash code is
		// index 1 and colecao is index 2.
		Field[] fields1 = new Field[2];
		fields1[0] = Field.createInt ("ODITheHashCode");
		fields1[1] = Field.createInterface ("colecao", "com.fensaro.info.tiposGerais.Conjunto");
		fields = fields1;
	}
}
