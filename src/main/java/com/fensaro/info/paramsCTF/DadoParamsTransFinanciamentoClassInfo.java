/*
 * Describes the persistent layout of DadoParamsTransFinanciamento to the com.odi runtime: an
 * ordered field list with each field's type name, a factory that builds instances through the
 * ClassInfo constructor, and the described Class.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransFinanciamentoClassInfo extends ClassInfo {

	/**
	 * Order matters here: an entry's position, counting from one, is the slot number used by
	 * initializeContents and flushContents, so numParcelas is slot 1 and valorEntrada is slot 19.
	 * Each type name must match the Java field's type; for example, tipoCpf_Cgc is DadoByte.
	 */
	private static Field [] fields={Field.createClass("numParcelas",
			"com.fensaro.info.tiposGerais.DadoInt"), Field.createClass("acao",
			"com.fensaro.info.tiposGerais.DadoString"), Field.createClass("cartao",
			"com.fensaro.info.tiposGerais.DadoString"), Field.createClass("codPlano",
			"com.fensaro.info.tiposGerais.DadoInt"), Field.createClass("cpf_cgc",
			"com.fensaro.info.tiposGerais.DadoString"), Field.createClass("creditosHaver",
			"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("creditosJuros",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("dadosParcelas",
					"com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("dataPrimeiraParcela",
					"com.fensaro.info.tiposGerais.DadoData"),
			Field.createClass("descricaoForma",
					"com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("idFiscal", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("numeroTituloBase",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("saldoDisponivel",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("tipoCpf_Cgc",
					"com.fensaro.info.tiposGerais.DadoByte"),
			Field.createClass("tipoOrigem",
					"com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("totalEncargos",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("valorCompra",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("valorEncargos",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("valorEntrada",
					"com.fensaro.info.tiposGerais.DadoCSIBigDecimal")};

	/**
	 * Passes this ClassInfo to the persistent class's constructor, which assigns none of the
	 * nineteen fields itself.
	 */
	public IPersistent create() {
		return new DadoParamsTransFinanciamento(this);
	}

	public Class getClassDescriptor()
			throws java.lang.ClassNotFoundException {
		// The class is loaded by name, so renaming it without updating this literal raises
		// ClassNotFoundException here.
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransFinanciamento");
	}

	public Field[] getFields() {
		return fields;
	}

}
