/*
 * Describes the abstract DadoImpProdutoTransacao to the store. create returns null because an
 * abstract class cannot be instantiated, and the fields array is empty.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoImpProdutoTransacaoClassInfo extends ClassInfo
{
	private static Field[] fields;
	public IPersistent create() {
		return null;
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.DadoImpProdutoTransacao");
	}
	public Field[] getFields() {
		return fields;
	}

	static {
		fields = new Field[0];
	}
}
