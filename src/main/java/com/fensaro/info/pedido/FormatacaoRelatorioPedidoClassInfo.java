/*
 * Describes FormatacaoRelatorioPedido for the com.odi store: its seventeen int fields, a factory
 * for empty instances and the Class those instances belong to.
 */
package com.fensaro.info.pedido;

/**
 * Descritor persistente da classe FormatacaoRelatorioPedido.
 */
public final class FormatacaoRelatorioPedidoClassInfo extends com.odi.ClassInfo {
	/**
	 * Position n-1 here is index n in FormatacaoRelatorioPedido's initializeContents and
	 * flushContents, so fields[0] is index 1, the hash code, and fields[16] is index 17,
	 * tamanhoLabelValorDesconto. Moving or inserting an entry shifts every later index.
	 */
	static private com.odi.Field[] fields =
		new com.odi.Field[] {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createInt("tamanhoNomeLoja"),
			com.odi.Field.createInt("tamanhoLabelLoja"),
			com.odi.Field.createInt("tamanhoLabelPedido"),
			com.odi.Field.createInt("tamanhoLabelVendedor"),
			com.odi.Field.createInt("tamanhoLabelStatus"),
			com.odi.Field.createInt("tamanhoLabelTipoVenda"),
			com.odi.Field.createInt("tamanhoLabelCliente"),
			com.odi.Field.createInt("tamanhoLabelPlanos"),
			com.odi.Field.createInt("tamanhoLabelFormasRecebimento"),
			com.odi.Field.createInt("tamanhoLabelValor"),
			com.odi.Field.createInt("tamanhoLabelCodigoInterno"),
			com.odi.Field.createInt("tamanhoLabelDescricao"),
			com.odi.Field.createInt("tamanhoLabelPrecoUnitario"),
			com.odi.Field.createInt("tamanhoLabelQuantidade"),
			com.odi.Field.createInt("tamanhoLabelDesconto"),
			com.odi.Field.createInt("tamanhoLabelValorDesconto")};
	public FormatacaoRelatorioPedidoClassInfo() {
	}
	/**
	 * Uses the constructor that takes a ClassInfo, which leaves every width at 0 until
	 * initializeContents fills it.
	 */
	public com.odi.IPersistent create() {
		return new FormatacaoRelatorioPedido(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.pedido.FormatacaoRelatorioPedido");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
