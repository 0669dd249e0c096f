/*
 * Describes the persisted layout of ItemPedidoListaCasamento to the com.odi ClassInfo mechanism:
 * five wrapper-typed fields, a create() that builds an empty instance through the item's ClassInfo
 * constructor, and the class loaded by name.
 */
package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class ItemPedidoListaCasamentoClassInfo extends ClassInfo {

	/**
	 * One static array is returned by every getFields call, so all callers share the same Field
	 * objects.
	 */
	private static Field[] fields = {
			Field.createClass("idPedido", "com.fensaro.info.tiposGerais.DadoLong"),
			Field.createClass("codigoProduto","com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("descricaoProduto","com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("quantidadeVendida","com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("valorProduto","com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
	};

	public ItemPedidoListaCasamentoClassInfo() {
		super();
	}
	
	public IPersistent create() {
		return new ItemPedidoListaCasamento(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.listaCasamento.ItemPedidoListaCasamento");
	}
	public Field[] getFields() {
		return fields;
	}
}
