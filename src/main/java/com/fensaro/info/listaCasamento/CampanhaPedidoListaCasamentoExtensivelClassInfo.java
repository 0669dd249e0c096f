/*
 * Describes CampanhaPedidoListaCasamentoExtensivel to the com.odi layer. create builds empty
 * instances through the ClassInfo constructor, and getClassDescriptor loads the class by name. The
 * static fields array lists the eighteen persistent fields in the order whose one-based positions
 * initializeContents and flushContents rely on.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe usada para busca os recursos necessarios a Classe CampanhaPedidoListaCasamentoExtensivel.
 * @see com.odi.ClassInfo
 *
 */
public final class CampanhaPedidoListaCasamentoExtensivelClassInfo extends ClassInfo {

	/**
	 * Passes this descriptor to the constructor that leaves every field null, ready for
	 * initializeContents to populate.
	 */
	public IPersistent create() {
		return new CampanhaPedidoListaCasamentoExtensivel(this);
	}

	/**
	 * Throws ClassNotFoundException if the name string no longer matches the class's real package
	 * and name.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.listaCasamento.CampanhaPedidoListaCasamentoExtensivel");
	}

	/** Campos persistentes, na ordem dos indices usados em
	 *  initializeContents e flushContents. */
	private static Field[] fields = {
			Field.createClassArray("atributosObject", "java.lang.Object", 1),
			Field.createLongArray("atributosLong", 1), 
			Field.createBooleanArray("atributosBoolean", 1),
			// extensiblelist
			Field.createClass("dataInicioValidade", "com.fensaro.info.tiposGerais.DadoData"), 
			Field.createClass("dataFimValidade", "com.fensaro.info.tiposGerais.DadoData"), 
			Field.createClass("percentualDesconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), 
			Field.createClass("quantidadeMinProdutos", "com.fensaro.info.tiposGerais.DadoLong"), 
			Field.createClass("quantidadeMaxProdutos", "com.fensaro.info.tiposGerais.DadoLong"), 
			Field.createClass("requisitoParticipacao", "com.fensaro.info.tiposGerais.DadoInt"), 
			Field.createClass("valorMinCompra", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), 
			Field.createClass("tipoDesconto", "com.fensaro.info.tiposGerais.DadoString"), 
			Field.createClass("valorDesconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), 
			Field.createClass("tipoAcionamento", "com.fensaro.info.tiposGerais.DadoInt"), 
			Field.createClass("quantidadeMaxPremios", "com.fensaro.info.tiposGerais.DadoLong"), 
			Field.createClass("criterio", "com.fensaro.info.tiposGerais.DadoInt"), 
			Field.createClass("pagaCartaoPernambucanas", "com.fensaro.info.tiposGerais.DadoString"), 
			Field.createClass("clienteCartaoPernambucanas", "com.fensaro.info.tiposGerais.DadoString"), 
			Field.createClass("codigoMAC", "com.fensaro.info.tiposGerais.DadoString")
	};

	/**
	 * Returns the same static array on every call rather than a copy, so any change a caller makes
	 * to it affects every later caller.
	 */
	public Field[] getFields() {
		return fields;
	}
}
