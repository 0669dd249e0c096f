/*
 * Describes ConjuntoProdutoTransacao to the com.odi store. create builds an empty shell through
 * the ClassInfo constructor, and the static block lists its two stored fields, an int hash code
 * and a Conjunto interface field, in index order.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoProdutoTransacaoClassInfo extends ClassInfo
{
	private static Field[] fields;
	public IPersistent create() {
		return new ConjuntoProdutoTransacao(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ConjuntoProdutoTransacao");
	}
	public Field[] getFields() {
		return fields;
	}

	static {
		Field[] fields1 = new Field[2];
		fields1[0] = Field.createInt ("ODITheHashCode");
		fields1[1] = Field.createInterface ("colecao", "com.fensaro.info.tiposGerais.Conjunto");
		fields = fields1;
	}
}
