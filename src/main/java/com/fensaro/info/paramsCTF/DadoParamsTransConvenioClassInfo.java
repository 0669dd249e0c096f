/*
 * Describes DadoParamsTransConvenio to the com.odi layer: it lists tipoOrigem and valorEncargos as
 * its fields, creates instances bound to itself, and resolves the class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransConvenioClassInfo extends ClassInfo {
	/**
	 * tipoOrigem is at position 1 and valorEncargos at position 2.
	 */
	private static Field[] fields = {
			Field.createClass("tipoOrigem", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("valorEncargos", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	};

	/**
	 * Calls the ClassInfo constructor, so the new instance carries this descriptor up the parent
	 * chain.
	 */
	public IPersistent create() { return new DadoParamsTransConvenio(this); }

	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransConvenio"); }

	public Field[] getFields() { return fields; }
}
