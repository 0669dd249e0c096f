/*
 * Describes ProdutoDecorator's stored layout to ObjectStore as one class-typed field, produtoP2K,
 * which ProdutoDecorator reads and writes at index 1. create returns null since ProdutoDecorator
 * is abstract.
 */
package com.fensaro.info.produtosP2K;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoDecoratorClassInfo extends ClassInfo
{
	private static Field[] fields = { Field.createClass("produtoP2K", "com.fensaro.info.produtosP2K.ProdutoP2K") };

	public Field[] getFields() {
		return fields;
	}

	public IPersistent create() {
		return null;
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosP2K.ProdutoDecorator");
	}
}
