/*
 * Describes DevolucaoMercadorias to the ODI store: create builds an empty instance through the
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields lists its
 * persistent fields.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DevolucaoMercadoriasClassInfo extends com.odi.ClassInfo {

	public IPersistent create() {
		return new DevolucaoMercadorias(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias");
	}

	public Field[] getFields() {
		return fields;
	}

	/**
	 * The entry order sets the field numbers used in initializeContents and flushContents: nsu,
	 * first, is field 1 and chaveTransVenda, last, is field 14.
	 */
	private static Field[] fields = new Field[] {
		Field.createInt("nsu"),
		Field.createString("status"),
		Field.createString("numeroPDV"),
		Field.createString("codigoLoja"),
		Field.createClass("data", "com.fensaro.info.datas.Data"),
		Field.createClass("valorDevolucao", "com.fensaro.util.CSIBigDecimal"),
		Field.createBoolean("devolucaoComTicket"),
		Field.createBoolean("devolucaoPorEspecie"),
		Field.createString("codigoDevolucao"),
		Field.createClass("chaveOperador", "com.fensaro.info.tiposGerais.Chave"),
		Field.createClass("usuarioAutorizacao", "com.fensaro.info.tiposGerais.Chave"),
		Field.createClass("eventoAutorizacao", "com.fensaro.info.tiposGerais.Chave"),
		Field.createClass("itensDevolucao", "com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao"),
		Field.createClass("chaveTransVenda", "com.fensaro.info.transacoes.ChaveTransacao")
	};
}
