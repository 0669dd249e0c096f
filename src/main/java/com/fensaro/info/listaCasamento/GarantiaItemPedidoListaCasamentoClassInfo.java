/*
 * Persistence metadata that the com.odi store uses for GarantiaItemPedidoListaCasamento. create
 * builds a blank instance through its ClassInfo constructor, getClassDescriptor resolves the class
 * by name, and getFields returns the seven field descriptors.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class GarantiaItemPedidoListaCasamentoClassInfo extends ClassInfo {

	public IPersistent create() {
		return new GarantiaItemPedidoListaCasamento(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamento");
	}

	public Field[] getFields() {
		return fields;
	}

	/**
	 * Order matters: entry k here is field number k+1 in initializeContents and flushContents, and
	 * each type name must match the cast used there.
	 */
	private static Field[] fields = {
			Field.createClass("idPedido",
					"com.fensaro.info.tiposGerais.DadoLong"),
			Field.createClass("codigoProduto",
					"com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("descricaoGarantia",
					"com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("quantidadeGarantia",
					"com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("tipoGarantia",
					"com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("tempoGarantia",
					"com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("valorGarantia",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
	};

}
