/*
 * Describes ProdutoExtensivel's three persisted array fields and creates instances through its
 * ClassInfo constructor, whose arrays initializeContents later fills.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoExtensivelClassInfo extends ClassInfo {
	private static Field fields[];
	static {
		// This order matches the field numbers 1, 2 and 3 used in ProdutoExtensivel's array field
		// calls.
		fields = new Field[3];
		fields[0] = Field.createBooleanArray("atributosBoolean", 1);
		fields[1] = Field.createLongArray("atributosLong", 1);
		fields[2] = Field.createClassArray("atributosObject",
				"java.lang.Object", 1);
	}

	public IPersistent create() {
		return new ProdutoExtensivel(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ProdutoExtensivel");
	}

	public Field[] getFields() {
		return fields;
	}
}
