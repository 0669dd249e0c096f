/*
 * Describes DadoItemPagamento to the persistence layer: the nine persistent fields with the class
 * names of their types, how to build an instance and how to load the class by name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoItemPagamentoClassInfo extends ClassInfo {

	/**
	 * Entry order fixes the positions DadoItemPagamento uses: recebimento is position 1 and
	 * nomeAutorizador position 9 in getClassField and setClassField.
	 */
	private static Field[] fields = {
			Field.createClass("recebimento", "com.fensaro.info.recebimentos.DadoRecebimento"),
			Field.createClass("codigoSeguro", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("valorSeguro", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("vendedorSeguro", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("trocoRecebimento", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("codigoEventoManual", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("indCartaoBandeirado", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("chapaAutorizador", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("nomeAutorizador", "com.fensaro.info.tiposGerais.DadoString"),
	};

	/**
	 * Uses the ClassInfo constructor, which sets none of the fields itself.
	 */
	public IPersistent create() {
		return new DadoItemPagamento(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.transacoes.venda.DadoItemPagamento");
	}

	public Field[] getFields() {
		return DadoItemPagamentoClassInfo.fields;
	}
}
