/*
 * Describes ChaveProdutoSerialNumber to the persistence layer: its three persistent fields in
 * index order, a factory for empty instances, and the class it represents.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveProdutoSerialNumberClassInfo extends ClassInfo {

	private static Field fields[] = null;

	static {
		// A field's position in this array plus one is the index that ChaveProdutoSerialNumber
		// uses, so f[0] is index 1.
		Field f[] = new Field[3];
		f[0] = Field.createClass("codProduto", "com.fensaro.info.identificacoes.CodGeral");
		f[1] = Field.createString("codLoja");
		f[2] = Field.createString("serialNumber");

		fields = f;
	}

	public IPersistent create() {
		return new ChaveProdutoSerialNumber(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ChaveProdutoSerialNumber");
	}

	public Field[] getFields() {
		return fields;
	}
}
