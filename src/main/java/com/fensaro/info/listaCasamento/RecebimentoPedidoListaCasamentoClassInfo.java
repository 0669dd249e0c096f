/*
 * Describes how RecebimentoPedidoListaCasamento is persisted: a fixed list of fifteen named fields
 * with their wrapper class names, a factory for empty instances, and the Class it stands for.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RecebimentoPedidoListaCasamentoClassInfo extends ClassInfo {
	/**
	 * The position in this array sets the slot number used by initializeContents and
	 * flushContents, counting from 1. So idPedido is slot 1, and autorizacao, the fifteenth entry,
	 * is slot 15.
	 */
	private static Field[] fields = new Field[] {
			Field.createClass("idPedido", "com.fensaro.info.tiposGerais.DadoLong"),
			Field.createClass("codigoRecebimento", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("codigoOperador", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("tipoRecebimento","com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("taxaJurosAnual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("taxaJurosMensal", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("valorEntrada", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("totalContrato", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("cet","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("numeroCartao","com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("plano", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("vencimento", "com.fensaro.info.tiposGerais.DadoData"),
			Field.createClass("valorPrestacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("ioc", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("autorizacao", "com.fensaro.info.tiposGerais.DadoInt")
	};
	@Override
	public IPersistent create() {
		// Passes this ClassInfo to the dedicated constructor, so the new object starts with every
		// field null.
		return new RecebimentoPedidoListaCasamento(this);
	}

	@Override
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// Class.forName throws ClassNotFoundException if this name stops matching the class, so it
		// has to follow any rename or package move.
		return Class.forName("com.fensaro.info.listaCasamento.RecebimentoPedidoListaCasamento");
	}

	@Override
	public Field[] getFields() {
		return fields;
	}
}
