/*
 * ODI descriptor for DadosFormaTroco. It lists the three persistent fields with their Dado wrapper
 * types, creates instances bound to this descriptor through the ClassInfo constructor, and
 * resolves the class by name.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFormaTrocoClassInfo extends ClassInfo {
	/**
	 * This order sets the slot numbers used in DadosFormaTroco's initializeContents and
	 * flushContents. Changing it without renumbering those calls would load and store fields into
	 * the wrong slots.
	 */
	private static Field[] fields = {
		Field.createClass("formaTroco", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("valorMaximo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("tipoTroco", "com.fensaro.info.tiposGerais.DadoInt")
	};

	public IPersistent create() {
		return new DadosFormaTroco(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.DadosFormaTroco");
	}

	public Field[] getFields() {
		return fields;
	}
}
