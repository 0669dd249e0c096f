/*
 * Describes DadoParamsTransFinanceiraCartaoParcelado2 to the com.odi layer. It gives eight named
 * fields with their value types, a factory that builds an instance bound to this descriptor, and
 * the class to load by name. The array order sets positions 1 to 8, which that class uses in
 * initializeContents and flushContents.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanceiraCartaoParcelado2ClassInfo extends
		ClassInfo {
	/**
	 * Reordering or inserting entries shifts those positions. The trailing comma before the
	 * closing brace is legal in a Java array initializer.
	 */
	private static Field[] fields = {
			Field.createClass("wflags", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("tipoCartao", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("numeroCartaoExterno", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("cvv2", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("taxaEmbarque", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("valorSaque", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("dataVencimento","com.fensaro.info.tiposGerais.DadoData"),
			Field.createClass("planoPagamento","com.fensaro.info.tiposGerais.DadoChar"),
				};

	public IPersistent create() {
		// Hands this descriptor to the instance, so its field reads and writes resolve against
		// this array.
		return new DadoParamsTransFinanceiraCartaoParcelado2(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado2");
	}

	public Field[] getFields() {
		return fields;
	}
}
