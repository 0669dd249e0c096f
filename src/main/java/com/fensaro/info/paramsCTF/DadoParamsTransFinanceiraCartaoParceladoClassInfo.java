/*
 * Describes DadoParamsTransFinanceiraCartaoParcelado to the com.odi layer with three fields, a
 * factory and a by-name class lookup. The array order gives positions 1 to 3, which that class
 * reads and writes.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanceiraCartaoParceladoClassInfo extends
		ClassInfo {
	private static Field[] fields = {
			Field.createClass("valorEntrada", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("dataReferencia","com.fensaro.info.tiposGerais.DadoData"),
			Field.createClass("parcelas","com.fensaro.info.tiposGerais.DadoVetor")
				};

	public IPersistent create() {
		// Passes this descriptor in, so the new instance's stored fields resolve against this
		// layout.
		return new DadoParamsTransFinanceiraCartaoParcelado(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado");
	}

	public Field[] getFields() {
		return fields;
	}
}
