/*
 * Describes the stored layout of PedidoListaCasamento to the com.odi persistence library. The
 * static fields array names each stored field with its type: three attribute arrays, then typed
 * Dado* values. getClassDescriptor resolves the described class by its full name. create returns a
 * new PedidoListaCasamento built around this descriptor, not around field values.
 * PedidoListaCasamentoExtensivelClassInfo describes the subclass's extra fields in the same way.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PedidoListaCasamentoClassInfo extends ClassInfo
{

	/**
	 * Entries are positional. The subclass reads and writes its own list by 1-based position,
	 * numbers 1 to 13, so order here is part of the stored format. The same three attribute-array
	 * names also open the subclass list.
	 */
	private static Field[] fields = {
		Field.createClassArray("atributosObject", "java.lang.Object", 1),
		Field.createLongArray("atributosLong", 1),
		Field.createBooleanArray("atributosBoolean", 1),
		Field.createClass("id", "com.fensaro.info.tiposGerais.DadoLong"),
		Field.createClass("idLista", "com.fensaro.info.tiposGerais.DadoLong"),
		Field.createClass("cpfConvidado", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nomeConvidado", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nomeNoivo", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nomeNoiva", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("cpfResponsavel", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nomeResponsavel", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("valorCreditoLiberado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("chaveOperador", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("codigoLoja", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("dataPedido", "com.fensaro.info.tiposGerais.DadoData"),
		Field.createClass("dataEmissaoPedido", "com.fensaro.info.tiposGerais.DadoData"),
		Field.createClass("tipoVenda", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("tipoPagamento", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("dataUltimoResgate", "com.fensaro.info.tiposGerais.DadoData"),
		Field.createClass("usuarioInclusao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("dataHoraInclusao", "com.fensaro.info.tiposGerais.DadoData"),
		Field.createClass("usuarioAlteracao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("dataHoraAlteracao", "com.fensaro.info.tiposGerais.DadoData"),
		Field.createClass("itensPedido", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("chapaVendedor",  "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("codigoVendedor", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("chapaAutorizadorSafe", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("chapaOperadorSafe", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nsuCTF", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("numeroCupom", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("origemNsu", "com.fensaro.info.tiposGerais.DadoLong"),
		Field.createClass("origemNumeroCupom", "com.fensaro.info.tiposGerais.DadoLong")
	};

	public Class getClassDescriptor() throws ClassNotFoundException {
		// Resolved by name at call time, so renaming or moving PedidoListaCasamento means changing
		// this string; otherwise ClassNotFoundException is thrown.
		return Class.forName("com.fensaro.info.listaCasamento.PedidoListaCasamento");
	}

	public IPersistent create() {
		// Uses the ClassInfo-taking constructor, so the instance starts tied to this descriptor
		// rather than filled with data.
		IPersistent obj = new PedidoListaCasamento(this);
		return obj;
	}

	public Field[] getFields() {
		return fields;
	}
}
