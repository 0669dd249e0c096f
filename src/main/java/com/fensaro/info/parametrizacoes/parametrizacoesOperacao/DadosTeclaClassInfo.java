/*
 * Describes DadosTecla's persistent layout as tipoPeriferico (DadoInt) then fluxoEstado
 * (DadoVetor), the order DadosTecla reads as positions 1 and 2. create builds an instance through
 * the ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosTeclaClassInfo extends ClassInfo {
	private static Field[] fields = {
		Field.createClass("tipoPeriferico", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("fluxoEstado", "com.fensaro.info.tiposGerais.DadoVetor")
	};

	public IPersistent create() {
		return new DadosTecla(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosTecla");
	}

	public Field[] getFields() {
		return fields;
	}
}
