/*
 * Describes ChaveRelProdComposto to the persistence layer with its two CodGeral class fields and
 * its string store code, and creates empty instances for it.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveRelProdCompostoClassInfo extends ClassInfo {

	private static Field fields[] = null;

	static {
		// The element code sits at f[0] (index 1) and the composite code at f[1] (index 2),
		// matching ChaveRelProdComposto's initializeContents and flushContents rather than its
		// constructor order.
		Field f[] = new Field[3];
		f[0] = Field.createClass("codigoElemento", "com.fensaro.info.identificacoes.CodGeral");
		f[1] = Field.createClass("codigoProdComposto", "com.fensaro.info.identificacoes.CodGeral");
		f[2] = Field.createString("codLoja");

		fields = f;
	}

	public IPersistent create() {
		return new ChaveRelProdComposto(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.ChaveRelProdComposto");
	}

	public Field[] getFields() {
		return fields;
	}
}
