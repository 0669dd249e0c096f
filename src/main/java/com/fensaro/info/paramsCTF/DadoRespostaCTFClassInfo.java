/*
 * Describes DadoRespostaCTF to the com.odi runtime by listing its sixteen persistent fields with
 * their types, creating instances through the descriptor constructor, and resolving the described
 * class by name. The array order is the position scheme, counting from 1, that
 * DadoRespostaCTF.initializeContents and flushContents rely on.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;

public final class DadoRespostaCTFClassInfo extends ClassInfo {
	/**
	 * Order and types must match DadoRespostaCTF exactly, with mensagemCTF at position 1 and
	 * numeroParcelas at 16. Only this class's fields appear here; the superclass's four are listed
	 * in DadoRetornoOperacaoTEFClassInfo.
	 */
	private static Field[] fields = 
		new Field[] {
		Field.createClass("mensagemCTF", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("cupomCliente", "com.fensaro.info.paramsCTF.DadoCupomCTF"),
		Field.createClass("cupomLoja", "com.fensaro.info.paramsCTF.DadoCupomCTF"),
		Field.createClass("nomeCliente", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("codigoTransacao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nomeTransacao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("modalidade", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("codigoAprovacao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nsuCTF", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("valorParcelas", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("valorTotal", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("taxaJuros", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nsuAutorizadora", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("codigoPlano", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("formaPagamento", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("numeroParcelas", "com.fensaro.info.tiposGerais.DadoInt")};

	public com.odi.IPersistent create() {
		return new DadoRespostaCTF(this);
	}

	/**
	 * Throws ClassNotFoundException if this name string no longer matches the class.
	 */
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.paramsCTF.DadoRespostaCTF");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
