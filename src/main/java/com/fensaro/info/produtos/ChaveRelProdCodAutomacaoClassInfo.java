/*
 * Declares ChaveRelProdCodAutomacao's persistent layout, with a CodAutomacao class field and a
 * string field. It also builds empty instances and names the described class.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveRelProdCodAutomacaoClassInfo extends ClassInfo {

	private static Field fields[] = null;

	static {
		// Order matters: f[0] is read and written as index 1 and f[1] as index 2 in
		// ChaveRelProdCodAutomacao.
		Field f[] = new Field[2];
		f[0] = Field.createClass("chaveProd", "com.fensaro.info.produtos.CodAutomacao");
		f[1] = Field.createString("chaveEntidadeRel");

		fields = f;
	}

	public IPersistent create() {
		return new ChaveRelProdCodAutomacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ChaveRelProdCodAutomacao");
	}

	public Field[] getFields() {
		return fields;
	}
}
