/*
 * Describes DadoItemRegistrado to the persistence layer: its six persistent fields with the class
 * names of their types, instance creation through the ClassInfo constructor and loading of the
 * class by name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoItemRegistradoClassInfo extends ClassInfo {

	/**
	 * Entry order fixes positions 1 to 6 in DadoItemRegistrado; item, the sixth entry, is read
	 * with getClassField(6, ...).
	 */
	private static Field[] fields = {
			Field.createClass("totalPontos", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("fonteQuantidade", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("valorTributado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("percentualUtilizado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("indReescritaPreco", "com.fensaro.info.tiposGerais.DadoBoolean"),
			Field.createClass("item", "com.fensaro.info.transacoes.venda.DadoItemTransacao"),
	};

	public IPersistent create() {
		return new DadoItemRegistrado(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.transacoes.venda.DadoItemRegistrado");
	}

	public Field[] getFields() {
		return DadoItemRegistradoClassInfo.fields;
	}
}
