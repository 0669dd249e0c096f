/*
 * Registers DadoParamsTransFinanceiraCartaoCredito with the com.odi layer. It declares an integer
 * field and a date field with their value types, a factory for instances bound to this descriptor,
 * and a by-name class lookup.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanceiraCartaoCreditoClassInfo extends
		ClassInfo {
	private static Field[] fields = {
			Field.createClass("numParcelas", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("dataReferencia","com.fensaro.info.tiposGerais.DadoData")
				};

	public IPersistent create() {
		return new DadoParamsTransFinanceiraCartaoCredito(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		// The class is loaded by its name string, so a rename or a package move fails here with
		// ClassNotFoundException.
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito");
	}

	public Field[] getFields() {
		return fields;
	}
}
