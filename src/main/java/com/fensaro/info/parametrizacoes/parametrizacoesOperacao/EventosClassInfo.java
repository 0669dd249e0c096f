/*
 * Describes the stored layout of Eventos: its four persisted fields in order, create building an
 * empty Eventos through its ClassInfo constructor, and getClassDescriptor loading the class by its
 * name string.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.Field;
import com.odi.IPersistent;

public final class EventosClassInfo extends com.odi.ClassInfo {

	private static Field[] fields =
	{
		Field.createString("codigo"),
		Field.createClass("acessibilidade", "com.fensaro.info.acessibilidade.AcessibilidadeEventos"),
		Field.createInt("tipo"),
		Field.createClass("parametroMacroOperacao", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao")
	};

	public IPersistent create() {
		return new Eventos(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos");
	}
	public Field[] getFields() {
		return fields;
	}
}
