/*
 * Describes DadoOpcaoVetorAcessibilidadeOpcao to the com.odi store: create builds a blank instance
 * through its ClassInfo constructor, and the single field, valor, is declared as an
 * AcessibilidadeOpcao reference at index 1.
 */
package com.fensaro.info.acessibilidade;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorAcessibilidadeOpcaoClassInfo extends ClassInfo {
	private static Field[] fields = {Field.createClass("valor", "com.fensaro.info.acessibilidade.AcessibilidadeOpcao")};

	public IPersistent create() {
		return new DadoOpcaoVetorAcessibilidadeOpcao(this);
	}
	/** @exclude */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.acessibilidade.DadoOpcaoVetorAcessibilidadeOpcao");
	}
	/** @exclude */
	public Field[] getFields() {
		return fields;
	}

}
