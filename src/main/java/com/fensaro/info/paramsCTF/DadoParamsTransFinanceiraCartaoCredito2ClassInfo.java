/*
 * Describes a persistent type to the com.odi persistence layer. It lists six named fields with
 * their value types, provides a factory for instances bound to this descriptor, and names the
 * class to load. The layer uses create to build an instance and getFields to learn the stored
 * layout, so the array order and the class name string must match the described class.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanceiraCartaoCredito2ClassInfo extends
		ClassInfo {
	private static Field[] fields = {
			Field.createClass("wflags", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("tipoCartao","com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("numeroCartaoExterno", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("cvv2","com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("taxaEmbarque","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("trilhaUm", "com.fensaro.info.tiposGerais.DadoString")
				};

	/**
	 * Passes this descriptor to the constructor that takes a ClassInfo, so the new instance is
	 * tied to this field layout.
	 */
	public IPersistent create() {
		return new DadoParamsTransFinanceiraCartaoCredito2(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		// The class is loaded by its name string, so renaming or moving it makes this throw
		// ClassNotFoundException.
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito2");
	}

	public Field[] getFields() {
		return fields;
	}
}
