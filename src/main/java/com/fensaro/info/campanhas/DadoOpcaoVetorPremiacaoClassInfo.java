/*
 * Gives ODI the stored layout of DadoOpcaoVetorPremiacao, a single DadoPremiacao field at index 1,
 * and a factory that builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorPremiacaoClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {Field.createClass("valor", "com.fensaro.info.campanhas.DadoPremiacao")};

	public IPersistent create() {
		return new DadoOpcaoVetorPremiacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.campanhas.DadoOpcaoVetorPremiacao");
	}

	public Field[] getFields() {
		return fields;
	}
}
