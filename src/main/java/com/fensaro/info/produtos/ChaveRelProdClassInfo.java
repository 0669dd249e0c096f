/*
 * Declares ChaveRelProd's persistent layout, with the product code as a class field and the entity
 * key as a string. It also creates empty instances through ChaveRelProd's ClassInfo constructor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveRelProdClassInfo extends ClassInfo {

	private static Field fields[] = null;

	static {
		// A field's position in this array plus one is the index that ChaveRelProd passes to
		// getClassField, getStringField and the matching setters.
		Field f[] = new Field[2];
		f[0] = Field.createClass("chaveProd", "com.fensaro.info.identificacoes.CodGeral");
		f[1] = Field.createString("chaveEntidadeRel");

		fields = f;
	}

	public IPersistent create() {
		return new ChaveRelProd(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ChaveRelProd");
	}

	public Field[] getFields() {
		return fields;
	}
}
