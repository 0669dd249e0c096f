package com.fensaro.info.transacoes.venda;

/**
 * This class represents the type descriptor for the ItemPedidoTransacaoEntregaFutura class.
 */
public final class ItemPedidoTransacaoEntregaFuturaClassInfo extends com.odi.ClassInfo
{
	/**
	 * Order defines field indexes 1 and 2 read and written by ItemPedidoTransacaoEntregaFutura;
	 * adding or reordering entries must keep that class in step.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createClass("quantidadeDisponivel", "com.fensaro.util.CSIBigDecimal"), com.odi.Field.createClass("quantidadeEntregaFutura", "com.fensaro.util.CSIBigDecimal"),    };


	/**
	 * Create a new instance of ItemPedidoTransacaoEntregaFutura.
	 */
	public com.odi.IPersistent create()
	{
		// Uses the ClassInfo constructor, which skips the default values because the fields come
		// from the store.
		return new ItemPedidoTransacaoEntregaFutura(this);
	}

	/**
	 * Get this ClassInfo's corresponding Class object.
	 */
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura");
	}

	/**
	 * Get an array containing the Field descriptors for the ODI-enabled fields of ItemPedidoTransacaoEntregaFutura.
	 */
	public com.odi.Field[] getFields()
	{
		return fields;
	}

}
