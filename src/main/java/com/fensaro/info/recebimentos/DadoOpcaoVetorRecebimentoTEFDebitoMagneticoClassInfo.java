/*
 * Describes a persisted receipt option to the ODI library: its one class-typed field, how to build
 * an instance bound to this meta-object, and which Java class it maps to by name.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorRecebimentoTEFDebitoMagneticoClassInfo extends ClassInfo {

	/**
	 * Single entry naming the stored field and the class of its value.
	 */
	private static Field[] fields = new Field[] { Field
			.createClass("recebimentoTEFDebitoMagnetico",
					"com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico") };

	public IPersistent create() {
		return new DadoOpcaoVetorRecebimentoTEFDebitoMagnetico(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico");
	}

	public Field[] getFields() {
		return fields;
	}
}
