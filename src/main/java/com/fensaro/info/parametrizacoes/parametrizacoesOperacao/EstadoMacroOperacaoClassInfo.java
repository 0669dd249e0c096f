/*
 * Describes the stored layout of EstadoMacroOperacao for the com.odi store. The fields array lists
 * its seven persisted fields in the order that the indices 1 to 7 of initializeContents and
 * flushContents follow, so the array and those methods must change together. create builds an
 * empty instance through the ClassInfo constructor, and getClassDescriptor loads the class by its
 * name string.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.Field;
import com.odi.IPersistent;

public final class EstadoMacroOperacaoClassInfo extends com.odi.ClassInfo {

	private static Field[] fields =
	{
		Field.createClass("acessibilidadeEventos", "com.fensaro.info.acessibilidade.AcessibilidadeEventos"),
		Field.createClass("proximoEstado", "com.fensaro.info.parametrizacoes.Estado"),
		Field.createClass("estadoAtual", "com.fensaro.info.parametrizacoes.Estado"),
		Field.createClass("chave", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao"),
		Field.createInt("versao"),
		Field.createClass("linkTecla", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla"),
		Field.createBoolean("precisaAutorizar")
	};

	public IPersistent create() {
		return new EstadoMacroOperacao(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao");
	}
	public Field[] getFields() {
		return fields;
	}
}
