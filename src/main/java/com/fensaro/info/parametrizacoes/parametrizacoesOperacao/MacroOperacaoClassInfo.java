/*
 * Describes MacroOperacao to the com.odi store: create builds an instance through its ClassInfo
 * constructor, getClassDescriptor loads the class by name, and getFields lists fluxo, the field
 * accessed as index 1.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MacroOperacaoClassInfo extends ClassInfo {
	private static Field[] fields = { 
		Field.createClass("fluxo", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo") 
		};

	public IPersistent create() {
		return new MacroOperacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao");
	}

	public Field[] getFields() {
		return fields;
	}
}
