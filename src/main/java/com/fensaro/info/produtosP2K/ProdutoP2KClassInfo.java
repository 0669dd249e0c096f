/*
 * Gives ObjectStore an empty field list for ProdutoP2K. Because that class is abstract, create
 * returns null instead of building an instance.
 */
package com.fensaro.info.produtosP2K;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoP2KClassInfo extends ClassInfo
{
	private static Field[] fields = new Field[0];

	public Field[] getFields() {
		return fields;
	}

	public IPersistent create() {
		return null;
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosP2K.ProdutoP2K");
	}
}
