/*
 * Registers DadoItemLido with the ObjectStore: its twelve persistent fields and their types, a
 * factory that builds an empty DadoItemLido through the ClassInfo constructor, and the Java class
 * it maps to. The array order fixes the slot numbers that DadoItemLido's initializeContents and
 * flushContents use.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class DadoItemLidoClassInfo extends ClassInfo {
	/**
	 * Entry i is slot i+1. quantidade is declared DadoInt here to match the cast in
	 * DadoItemLido.initializeContents, so changing its type in one place needs the other as well.
	 */
	private static Field[] fields = {
		Field.createClass(
				"formaEntrega", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"formaLeitura", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"valorComissao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass(
				"vendedor", "com.fensaro.info.tiposGerais.DadoImpChave"),
		Field.createClass(
				"status", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"nsuProdutoGarantia", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"codGeral", "com.fensaro.info.identificacoes.DadoCodGeral"),
		Field.createClass(
				"valorGarantia", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass(
				"sequencialGarantia", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass(
				"descricao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass(
				"tempoGarantia", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass(
				"quantidade", "com.fensaro.info.tiposGerais.DadoInt")
	};

	public IPersistent create() {
		return new DadoItemLido(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException{
		// Resolved by name at call time. Renaming or moving DadoItemLido without updating this
		// string makes the call throw ClassNotFoundException.
		return Class.forName ("com.fensaro.info.transacoes.venda.DadoItemLido");
	}

	public Field[] getFields () {
		return fields;
	}
}
